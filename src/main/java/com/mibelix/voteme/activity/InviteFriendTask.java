/*
 * Sends a team invite from the signed-in user to the first UserItem given to execute, behind the
 * activity's progress indicator. A toast appears only when the server confirms. sendInvite is set
 * true in the constructor and never changed, so this task only invites. Items after the first are
 * ignored, and no items means no call and a false result.
 */
package com.mibelix.voteme.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

final class InviteFriendTask extends AsyncTask
{
	private UserProfileActivity activity;
	private boolean sendInvite;

	public InviteFriendTask(UserProfileActivity activity)
	{
		this.sendInvite = true;
		this.activity = activity;
	}

	private Boolean inviteFriend(UserItem...items) 
	{
		Boolean invited = false;

		if (items != null && items.length != 0)
		{
			try {
				VoteApi voteApi = VoteApi.getInstance();

				if (voteApi.inviteToTeam(activity.appSession.getUserId(), items[0].getId(), sendInvite))
				{
					invited = true;
				}
				else
				{
					// A false result from the server throws, leaving invited false so no success
					// toast is shown.
					throw new Exception(voteApi.getError());
				}
			} catch (Exception e) {
				e.getMessage();
			}
		}
		
		return invited;
	}

	@Override
	protected final Object doInBackground(Object... arguments) {
		// The varargs array is cast directly, so the caller must pass a UserItem[] to execute.
		return inviteFriend((UserItem[])arguments);
	}

	@Override
	protected final void onPostExecute(Object result) {

		Boolean invited = (Boolean)result;

		try
		{
			activity.hideProgress();

			if (invited.booleanValue())
			{
				Context context = activity.getApplicationContext();
				PopupMessage.makeToast(context, activity.getString(R.string.invited_friend)).show();
			}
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
