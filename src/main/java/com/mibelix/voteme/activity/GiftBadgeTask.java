package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.PointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

/**
 * Implements task for gift badge
 */
final class GiftBadgeTask extends AsyncTask<Integer, Void, String> {

	private GiftFriendActivity activity;
	private boolean failed;

	/**
	 * Constructs task for gift badge process.
	 * 
	 * @param newActivity
	 *          owner activity.
	 */
	GiftBadgeTask(GiftFriendActivity newActivity) {
		activity = newActivity;
	}

	/**
	 * Calls gift badge service.
	 * 
	 * @return message about given points, or <code>null</code> on failure.
	 */
	private String giftBadge(Integer... badgeTypes) {
		String message = null;

		try {
			UserState state = activity.appManager.getUserState();
			VoteApi api = VoteApi.getInstance();
			// The first argument is sent as the badge type together with the activity's badge id.
			PointsResponse response = api
			    .addBadgeToUser(activity.appManager.getUserId(), badgeTypes[0],
			        activity.badgeId);
			if (response == null) {
				throw new Exception(api.getError());
			}

			state.setActivityPoints(response.getNewPoints());
			// A negative points value gives no message, which onPostExecute treats as no gift, with
			// no error shown, even though the new total was stored.
			if (response.getPoints() >= 0) {
				message = activity.getString(R.string.add_badge, response.getPoints());
			}

		} catch (Exception ex) {
			ex.getMessage();
			failed = true;
		}
		return message;
	}

	@Override
	protected final String doInBackground(Integer... params) {
		return giftBadge(params);
	}

	@Override
	protected final void onPostExecute(String result) {
		try {
			activity.hideProgress();

			if (result != null) {
				// On success the last list item is removed, e.g. with 5 items the one at index 4.
				activity.removeItem(activity.getItemCount() - 1);
				activity.updateItemCount();
				PopupMessage.show(activity.getApplicationContext(), result);
			} else if (failed) {
				Toast.makeText(activity.getApplicationContext(), R.string.connection_general_error, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			activity.showProgress();

		} catch (Exception ex) {
			ex.getMessage();
		}
	}
}
