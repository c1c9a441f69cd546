/*
 * Opens the send-gift dialog with a spinner, then works out in the background whether the user
 * holds party items to give. Counts already in the user state are used when their sum is above
 * zero; otherwise the user's items are fetched. The result has three values: true shows the
 * counts, false closes the dialog and offers a no-badges prompt, and null, a failed request,
 * closes it with a connection toast. The dialog and its view live on the activity and are built
 * only once.
 */
package com.mibelix.voteme.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.ArrayOfItems;
import com.mibelix.voteme.api.Item;
import com.mibelix.voteme.api.VoteApi;

final class GiftUserTask extends AsyncTask implements DialogInterface.OnDismissListener
{
	final UserProfileActivity activity;
	private UserState userState;
	private AppPreferences app;
	private ProgressBar progressBar;
	private View itemsView;
	Context context;

	public GiftUserTask(UserProfileActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
		app = AppPreferences.getInstance(context);
		userState = app.getUserState();
	}

	/**
	 * Only the fetch path can return null; an exception from the cached-sum check falls through to
	 * false instead.
	 */
	private Boolean loadItems()
	{
		try
		{
			if (userState.getPartySum() > 0)
			{
				return true;
			}
			else
			{
				try
				{
					VoteApi api = VoteApi.getInstance();
					ArrayOfItems items = api.getUserItems(app.getUserId());

					// A null item list means the request failed; it ends in null, not in false as
					// for owning no badges.
					if (items == null)
						throw new Exception(api.getError());

					for(Item item: (Iterable<Item>) items)
					{
						// Only badge ids 3 and 2 are kept, as party votes and party points; other
						// ids are ignored, and a repeated id keeps the last amount.
						if (item.getBadgeId() == 3)
						{
							userState.setPartyVotes(item.getAmount());
						}
						else if (item.getBadgeId() == 2)
						{
							userState.setPartyPoints(item.getAmount());
						}
					}

					return (userState.getPartySum() > 0);

				} catch (Exception e) {
					e.getMessage();
					return null;
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}

		return false;
	}

	@Override
	protected final Object doInBackground(Object... arguments) {
		return loadItems();
	}

	/**
	 * Registered on the dialog in onPreExecute, so closing the dialog cancels the task;
	 * cancel(false) lets a running load finish, but AsyncTask then skips onPostExecute.
	 */
	@Override
	public final void onDismiss(DialogInterface dialog) 
	{
		cancel(false);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Boolean hasBadges = (Boolean)result;
		
		try
		{
			if (hasBadges == null)
			{
				activity.dialog.dismiss();
				Toast.makeText(context, R.string.connection_general_error, Toast.LENGTH_SHORT).show();
			}
			else if (hasBadges.booleanValue())
			{
				TextView textView = (TextView)activity.dialogView.findViewById(R.id.team_player_count);
				textView.setText("x" + userState.getPartyVotes());

				textView = (TextView)activity.dialogView.findViewById(R.id.thank_you_count);
				textView.setText("x" + userState.getPartyPoints());
				
				// progressBar and itemsView were set in onPreExecute, which runs on the UI thread
				// before this.
				progressBar.setVisibility(View.INVISIBLE);
				itemsView.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.dialog.dismiss();

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.alert_dialog_no_badges_title);
				builder.setMessage(R.string.alert_dialog_no_badges_text);
				builder.setCancelable(true);
				builder.setNegativeButton(R.string.alert_dialog_no, null);
				builder.setPositiveButton(R.string.alert_dialog_yes, new PromotionDialogListener(this));
				builder.show();
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	protected final void onPreExecute() 
	{
		try
		{
			// Built on the first run only; later runs reuse activity.dialog and dialogView, so the
			// option click listeners keep the first task, while the spinner and dismiss listener
			// are reset on every run.
			if (activity.dialog == null)
			{
				activity.dialogView = activity.getLayoutInflater().inflate(R.layout.gift_user, null);

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.send_gift);
				builder.setView(activity.dialogView);
				builder.setPositiveButton(R.string.alert_dialog_close, null);
	    		builder.setCancelable(true);

				activity.dialog = builder.create();

				GiftOptionsClickListener clickListener = new GiftOptionsClickListener(this);
				activity.dialogView.findViewById(R.id.thank_you_container).setOnClickListener(clickListener);
				activity.dialogView.findViewById(R.id.team_player_container).setOnClickListener(clickListener);
			}

			progressBar = (ProgressBar)activity.dialogView.findViewById(R.id.progress);
			progressBar.setVisibility(View.VISIBLE);

			itemsView = activity.dialogView.findViewById(R.id.user_items);
			itemsView.setVisibility(View.INVISIBLE);

			activity.dialog.setOnDismissListener(this);
			activity.dialog.show();

		} catch (Exception e) {
			e.getMessage();
		}
	}
}
