/*
 * Opens the gift dialog and fills in how many of two badge kinds the user can give, loading the
 * counts from the service only when none are cached. onPreExecute builds the dialog once, stores
 * its root view and dialog on the owning activity for later runs to reuse, and shows a progress
 * bar. doInBackground fetches the counts into the shared UserState. onPostExecute either shows the
 * counts or replaces the dialog with a yes/no prompt. Dismissing the dialog cancels the task, so a
 * late result changes nothing.
 */
package com.mibelix.voteme.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.ArrayOfItems;
import com.mibelix.voteme.api.Item;
import com.mibelix.voteme.api.VoteApi;

/**
 * Loads user's items for gift badge list.
 */
final class GiftDialogTask extends AsyncTask<Object, Void, Boolean> implements
    DialogInterface.OnDismissListener {

	final SocialCandidatesActivity activity;

	Context context;

	/**
	 * Preferences instance for the given context; its UserState holds the party counts, which are
	 * written in the background step and read in onPostExecute.
	 */
	private AppPreferences session;

	private UserState state;

	/**
	 * Looked up in onPreExecute and toggled in onPostExecute, which relies on AsyncTask running
	 * onPreExecute first.
	 */
	private ProgressBar progressBar;

	private View itemsView;

	/**
	 * Constructs gift task for loading user's items.
	 * 
	 * @param newActivity
	 *          owner activity.
	 * @param newContext
	 *          context used for dialogs and preferences.
	 */
	public GiftDialogTask(SocialCandidatesActivity newActivity,
	    Context newContext) {
		activity = newActivity;
		context = newContext;
		session = AppPreferences.getInstance(context);
		state = session.getUserState();
	}

	/**
	 * Loads user's items used in gitfting badges.
	 * 
	 * @return data availability.
	 */
	private Boolean loadGiftItems() {
		try {
			// A cached sum above zero skips the network call; a sum of zero or less always
			// triggers a fetch.
			if (state.getPartySum() > 0) {
				return true;
			}

			try {
				VoteApi api = VoteApi.getInstance();

				ArrayOfItems items = api.getUserItems(session.getUserId());
				if (items == null) {
					throw new Exception(api.getError());
				}

				// Items with badge id 3 set the party votes and items with id 2 set the party
				// points; other ids are ignored. If an id repeats, the last amount wins, and if
				// neither id appears the counts keep their earlier values.
				for (Item item : (Iterable<Item>) items) {
					if (item.getBadgeId() == 3) {
						state.setPartyVotes(item.getAmount());
					} else if (item.getBadgeId() == 2) {
						state.setPartyPoints(item.getAmount());
					}
				}

				return state.getPartySum() > 0 ? true : false;
			} catch (Exception ex) {
				ex.getMessage();
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
		// Any exception, including the one thrown for a null item list, ends here as no data,
		// which sends onPostExecute to the no-badges prompt.
		return false;
	}

	@Override
	protected final Boolean doInBackground(Object... params) {
		return loadGiftItems();
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// cancel(false) lets a running request finish, but AsyncTask then calls onCancelled
		// instead of onPostExecute, so the dialog is not touched after a dismissal.
		cancel(false);
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		try {
			if (result) {
				TextView label = (TextView) activity.rootView
				    .findViewById(R.id.team_player_count);
				label.setText("x" + state.getPartyVotes());
				label = (TextView) activity.rootView
				    .findViewById(R.id.thank_you_count);
				label.setText("x" + state.getPartyPoints());

				progressBar.setVisibility(View.INVISIBLE);
				itemsView.setVisibility(View.VISIBLE);
			} else {
				// The gift dialog is closed before the prompt opens. The prompt's positive button
				// hands this task to PromotionOptionListener, and its negative button only closes
				// it.
				activity.dialog.dismiss();

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.alert_dialog_no_badges_title);
				builder.setMessage(R.string.alert_dialog_no_badges_text);
				builder.setCancelable(true);
				builder.setNegativeButton(R.string.alert_dialog_no, null);
				builder.setPositiveButton(R.string.alert_dialog_yes,
				    new PromotionOptionListener(this));
				builder.show();
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			// The dialog and its click listeners are created only on the first run. Later tasks
			// reuse them, so the listeners stay bound to the task that built them.
			if (activity.dialog == null) {
				activity.rootView = activity.getLayoutInflater().inflate(
				    R.layout.gift_user, null);

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.send_gift);
				builder.setView(activity.rootView);
				builder
				    .setPositiveButton(R.string.alert_dialog_close, null);
				builder.setCancelable(true);
				activity.dialog = builder.create();

				View.OnClickListener listener = new GiftSentClickListener(this);
				activity.rootView.findViewById(R.id.thank_you_container)
				    .setOnClickListener(listener);
				activity.rootView.findViewById(R.id.team_player_container)
				    .setOnClickListener(listener);
			}

			progressBar = (ProgressBar) activity.rootView
			    .findViewById(R.id.progress);
			progressBar.setVisibility(View.VISIBLE);
			itemsView = activity.rootView.findViewById(R.id.user_items);
			itemsView.setVisibility(View.INVISIBLE);

			// Setting the dismiss listener on every run points dismissal at the current task,
			// replacing the one set earlier.
			activity.dialog.setOnDismissListener(this);
			activity.dialog.show();
		} catch (Exception ex) {
			ex.getMessage();
		}
	}
}
