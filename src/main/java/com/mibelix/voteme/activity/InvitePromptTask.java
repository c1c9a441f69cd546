/*
 * Finds pending party invites, first from the activity's extras and otherwise from the server, and
 * if there are any shows an accept/decline dialog for the first one. Progress is shown while
 * loading, and InviteDialogListener gets both this task and the invite to handle either button.
 */
package com.mibelix.voteme.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.mibelix.voteme.R;
import com.mibelix.voteme.api.ArrayOfInvites;
import com.mibelix.voteme.api.Invite;
import com.mibelix.voteme.api.VoteApi;

final class InvitePromptTask extends AsyncTask
{
	final DashboardActivity activity;

	InvitePromptTask(DashboardActivity activity)
	{
		this.activity = activity;
	}

	private ArrayOfInvites loadInvites()
	{
		ArrayOfInvites invites = null;
		try
		{
			if (activity.extras != null)
			{
				invites = (ArrayOfInvites) activity.extras.getParcelable("INVITES");
				// The INVITES extra is removed once read, so a later run of this task queries the
				// server instead of reusing it.
				activity.extras.remove("INVITES");
			}
			if (invites == null)
			{
				// Reached when there are no extras or they hold no INVITES entry.
				invites = VoteApi.getInstance().checkForInvites(activity.appSession.getUserId());
			}
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		return invites;
	}

	@Override
	protected Object doInBackground(Object ... params)
	{
		return loadInvites();
	}

	@Override
	protected void onPostExecute(Object arg)
	{
		ArrayOfInvites invites = (ArrayOfInvites) arg;
		try
		{
			activity.hideProgress();
			// Only the first invite is offered and any others are ignored; a null or empty result
			// shows no dialog.
			if (invites != null && invites.size() != 0)
			{
				Invite invite = (Invite) invites.firstElement();
				InviteDialogListener listener = new InviteDialogListener(this, invite);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.alert_dialog_invite_to_party_title);
				builder.setMessage(activity.getString(R.string.alert_dialog_invite_to_party_text,
						new Object[] { invite.getWhoInvite(), invite.getTeamName() }));
				builder.setPositiveButton(R.string.alert_dialog_accept, listener);
				builder.setNegativeButton(R.string.alert_dialog_decline, listener);
				builder.show();
			}
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

	@Override
	protected void onPreExecute()
	{
		try
		{
			activity.showProgress();
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}
}
