/*
 * Background task that settles one stored purchase record. doInBackground either reports a
 * completed purchase to the VoteApi server and builds toast text from the granted points, or just
 * deletes canceled and refunded records. onPostExecute then runs on the main thread: it notifies
 * the observers, shows the toast and clears BillingManager.purchaseTask so the next refresh can
 * start another task.
 */
package com.mibelix.voteme.billing;

import android.content.Context;
import android.os.AsyncTask;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.api.PointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

import java.util.Vector;

final class PurchaseTask extends AsyncTask
{
	private BillingManager manager;
	private Context             context;
	private AppPreferences appPreferences;
	private PurchaseRecord purchase;

	public PurchaseTask(BillingManager billing, Context context, PurchaseRecord purchase)
	{
		this.manager = billing;
		this.context = context;
		this.purchase = purchase;
		this.appPreferences = AppPreferences.getInstance(context);
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// Runs off the main thread, so the network call in buildPurchaseMessage doesn't block the
		// UI.
		return buildPurchaseMessage();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String message = (String) result;
		try
		{

			// A message exists only for PURCHASED records whose product matches one of the four
			// product-id strings, so only those records reach the observers and the toast.
			if (message != null)
			{
				for (PurchaseObserver observer : (Vector<PurchaseObserver>) manager.observers)
					observer.onDisconnected();
				PopupMessage.makeToast(context, message).show();
			}

			// Cleared whether or not a message was built, so refreshPurchases can start the next
			// task.
			manager.purchaseTask = null;
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

	private String buildPurchaseMessage()
	{
		String message = null;
		if (this.purchase.productId != null)
		{
			try
			{
				// getStateOrdinals maps each state to a case number: PURCHASED 1, CANCELED 2,
				// REFUNDED 3, PENDING 4, UNDEFINED 5. Cases 4 and 5 fall to default and leave the
				// record alone.
				switch (this.getStateOrdinals()[(this.purchase.state.ordinal())])
				{
					default:
						break;

					case 1:
						final VoteApi voteApi = VoteApi.getInstance();
						final PointsResponse response = voteApi.provideAndroidService(this.appPreferences.getUserId(), this.purchase.productId);
						// A null response aborts before the deletion, so the record stays
						// PURCHASED and the next refreshPurchases starts a new task that retries
						// it.
						if (response == null)
							throw new Exception(voteApi.getError());

						// An unmatched product id leaves message null, but the record is still
						// deleted.
						if (this.purchase.productId.equals(this.context.getString(R.string.media_director_product_id)))
							message = this.context.getString(R.string.media_director, response.getPoints());
						else if (this.purchase.productId.equals(this.context.getString(R.string.highlighted_cell_product_id)))
							message = this.context.getString(R.string.promoted_status, response.getPoints());
						else if (this.purchase.productId.equals(this.context.getString(R.string.team_player_product_id)))
							message = this.context.getString(R.string.team_player_badge, response.getPoints());
						else if (this.purchase.productId.equals(this.context.getString(R.string.thank_you_product_id)))
							message = this.context.getString(R.string.thank_you_badge, response.getPoints());
						this.manager.database.deletePurchase(this.purchase.productId);
						break;

					case 2:
					case 3:
						// Canceled and refunded records are only removed, and no message is built.
						this.manager.database.deletePurchase(this.purchase.productId);
				}
			}
			catch (Exception e)
			{
				e.getMessage();
			}
		}
		return message;
	}

	private static int[] purchaseStateOrdinals;

	/**
	 * Builds the table once and caches it in the static field. Each assignment catches
	 * NoSuchFieldError, so a missing constant leaves its slot at 0, which hits the default case.
	 */
	private static int[] getStateOrdinals()
	{
		int[] s = purchaseStateOrdinals;
		if (s == null)
		{
			s = new int[PurchaseState.values().length];
			try
			{
				s[PurchaseState.CANCELED.ordinal()] = 2;
			}
			catch (NoSuchFieldError localNoSuchFieldError1)
			{
			}
			try
			{
				s[PurchaseState.PENDING.ordinal()] = 4;
			}
			catch (NoSuchFieldError localNoSuchFieldError2)
			{
			}
			try
			{
				s[PurchaseState.PURCHASED.ordinal()] = 1;
			}
			catch (NoSuchFieldError localNoSuchFieldError3)
			{
			}
			try
			{
				s[PurchaseState.REFUNDED.ordinal()] = 3;
			}
			catch (NoSuchFieldError localNoSuchFieldError4)
			{
			}
			try
			{
				s[PurchaseState.UNDEFINED.ordinal()] = 5;
			}
			catch (NoSuchFieldError localNoSuchFieldError5)
			{
			}
			purchaseStateOrdinals = s;
		}
		return s;
	}
}
