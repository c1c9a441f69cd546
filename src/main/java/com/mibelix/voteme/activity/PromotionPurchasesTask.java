/*
 * Loads purchases and items in one VoteApi call, copies the counts into the stored user state,
 * then updates the promotion screen. Purchases are matched by product id strings from resources:
 * media director sets votes, highlighted cell sets comments. Item badge ids 3 and 2 set party
 * votes and party points. Item views are refreshed only on success.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.view.View;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.ArrayOfItems;
import com.mibelix.voteme.api.ArrayOfUserPurchases;
import com.mibelix.voteme.api.GetUserResult;
import com.mibelix.voteme.api.Item;
import com.mibelix.voteme.api.ItemsResult;
import com.mibelix.voteme.api.UserPurchase;
import com.mibelix.voteme.api.UserPurchasesResult;
import com.mibelix.voteme.api.VoteApi;

final class PromotionPurchasesTask extends AsyncTask
{
	private PromotionActivity activity;

	PromotionPurchasesTask(PromotionActivity activity)
	{
		this.activity = activity;
	}

	private Boolean loadPurchases()
	{
		Boolean loaded = new Boolean(false);

		try
		{
			AppPreferences prefs = AppPreferences.getInstance(activity); 
			UserState userState = prefs.getUserState();
			VoteApi api = VoteApi.getInstance();
			GetUserResult userInfo = api.getPromotionMacroInfo(prefs.getUserId());
			
			if (userInfo == null)
				throw new Exception(api.getError());
			
			// Nested results sit under "GetUserPurchases" and "GetUserItems"; if either is
			// missing, the next call on it throws and the load counts as failed.
			UserPurchasesResult purchasesResult = (UserPurchasesResult)userInfo.getValue("GetUserPurchases");
			ArrayOfUserPurchases purchases = (ArrayOfUserPurchases)purchasesResult.getValue("Purchases");
			ItemsResult itemsResult = (ItemsResult)userInfo.getValue("GetUserItems");
			ArrayOfItems items = itemsResult.getItems();
		
			if (purchases != null)
			{
				for(UserPurchase purchase: (Iterable<UserPurchase>)purchases)
				{
					if (purchase.getProductId().equals(activity.getString(R.string.media_director_product_id)))
					{
						// A repeated product id overwrites, so the last matching purchase wins.
						userState.setVotes(purchase.getCount());
					}
					else if (purchase.getProductId().equals(activity.getString(R.string.highlighted_cell_product_id)))
					{
						userState.setComments(purchase.getCount());
					}
				}
			}
	
			if (items != null)
			{
				for(Item item: (Iterable<Item>)items)
				{
					if (item.getBadgeId() == 3)
					{
						userState.setPartyVotes(item.getAmount());
					}
					else if (item.getBadgeId() == 2)
					{
						userState.setPartyPoints(item.getAmount());
					}
				}
			}
			
			// Set only after both loops finish; an exception above leaves it false, though writes
			// the loops already made to the state remain.
			loaded = true;
			
		} catch (Exception e) {
			e.getMessage();
		}
		
		return loaded;
	}

	@Override
	protected final Object doInBackground(Object... arguments) {
		return loadPurchases();
	}

	@Override
	protected final void onPostExecute(Object result) {

		Boolean loaded = (Boolean)result;
		
		try
		{
			activity.hideProgress();
			
			if (loaded.booleanValue())
			{
				activity.updateItemViews();
			}

			AppPreferences prefs = AppPreferences.getInstance(activity);
			UserState userState = prefs.getUserState();
			View boughtView = activity.tabViews[2];
			View noBoughtWarning = boughtView.findViewById(R.id.no_bought_items_text);
			// Checked even after a failed load, so it reflects whatever stats sum the state held:
			// 0 shows the warning, anything else hides it.
			noBoughtWarning.setVisibility(userState.getStatsSum() == 0 ? View.VISIBLE : View.GONE);
			
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	protected final void onPreExecute() {
		try
		{
			activity.showProgress();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
