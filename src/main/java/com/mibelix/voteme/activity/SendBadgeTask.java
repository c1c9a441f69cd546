package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.PointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

/**
 * Sends badges as gift to friend.
 */
final class SendBadgeTask extends AsyncTask<Integer, Void, String> {

	private SocialCandidatesActivity activity;
	private boolean failed;

	private int badgeType;

	/**
	 * Constructs task for sending badges.
	 * 
	 * @param newActivity
	 *          owner activity.
	 * @param newBadgeType
	 *          type of the sent badge.
	 */
	public SendBadgeTask(SocialCandidatesActivity newActivity, int newBadgeType) {
		activity = newActivity;
		badgeType = newBadgeType;
	}

	/**
	 * Sends badges.
	 * 
	 * @param params
	 *          first value is passed to the service with the badge type.
	 * @return message about given points, or <code>null</code> on failure.
	 */
	private String sendBadge(Integer... params) {
		String message = null;

		try {
			UserState state = activity.appManager.getUserState();
			VoteApi api = VoteApi.getInstance();
			PointsResponse response = api.addBadgeToUser(
			    activity.appManager.getUserId(), params[0], badgeType);
			if (response == null) {
				throw new Exception(api.getError());
			}

			state.setActivityPoints(response.getNewPoints());
			// A negative points value yields no message, so the local badge counts stay unchanged.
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
		return sendBadge(params);
	}

	@Override
	protected final void onPostExecute(String result) {
		try {
			activity.hideProgress();

			if (result != null) {
				UserState state = activity.appManager.getUserState();
				// Type 2 spends a thank-you point and type 3 a team-player vote; other types
				// change no local count.
				switch (badgeType) {
				case 2:
					state.setPartyPoints(state.getPartyPoints() - 1);
					break;

				case 3:
					state.setPartyVotes(state.getPartyVotes() - 1);
					break;
				}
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
