package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.CandidateItem;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

/**
 * Implements task for inviting the selected candidate and shows a message on
 * success.
 */
final class InviteCandidateTask extends AsyncTask<CandidateItem, Void, Boolean> {

	private SocialCandidatesActivity activity;

	private boolean notify;

	/**
	 * Constructs task for inviting the selected candidate.
	 * 
	 * @param newActivity
	 *          owner activity.
	 */
	public InviteCandidateTask(SocialCandidatesActivity newActivity) {
		notify = true;
		activity = newActivity;
	}

	/**
	 * Calls service to invite user.
	 * 
	 * @param candidates
	 *          candidate requested for invite.
	 * @return result of invite.
	 */
	private Boolean inviteCandidate(CandidateItem... candidates) {
		// Starts false so an empty or null argument list, or any failure below, reports no invite.
		Boolean result = false;
		try {
			if ((candidates != null) && (candidates.length != 0)) {
				VoteApi api = VoteApi.getInstance();
				// Only the first candidate is invited; any further arguments are ignored.
				if (!api.inviteToTeam(activity.appManager.getUserId(), candidates[0]
				    .getId(), notify)) {
					// A refused invite is turned into an exception so it takes the same false path
					// as a network failure.
					throw new Exception(api.getError());
				}

				result = true;
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
		return result;
	}

	@Override
	protected final Boolean doInBackground(CandidateItem... candidates) {
		return inviteCandidate(candidates);
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		try {
			activity.hideProgress();

			// Failure shows nothing; the progress indicator is hidden either way.
			if (result) {
				PopupMessage
				    .makeToast(activity.getApplicationContext(), activity.getString(R.string.invited_friend)).show();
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
