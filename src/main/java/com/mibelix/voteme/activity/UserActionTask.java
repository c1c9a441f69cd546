/*
 * Sends a badge of the given action type from the session user to another user, stores the
 * returned activity points, and on an award shows a message and lowers the matching local counter.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.PointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

final class UserActionTask extends AsyncTask
{
	private UserProfileActivity activity;
	private int action;

	public UserActionTask(UserProfileActivity activity, int action)
	{
		this.activity = activity;
		this.action = action;
	}

	private String addBadge(Integer ... params)
	{
		String msg = null;
		try
		{
			UserState state = activity.appSession.getUserState();
			VoteApi api = VoteApi.getInstance();
			// params[0] is the receiving user's id; a null response becomes an exception with the
			// API error, leaving msg null.
			PointsResponse response = api.addBadgeToUser(activity.appSession.getUserId(), params[0].intValue(), action);
			if (response == null)
				throw new Exception(api.getError());
			state.setActivityPoints(response.getNewPoints());
			// Negative points mean no message, and since onPostExecute acts only on a message, no
			// counter changes either.
			if (response.getPoints() >= 0)
			{
				msg = activity.getString(R.string.add_badge, Integer.valueOf(response.getPoints()));
			}
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		return msg;
	}

	@Override
	protected Object doInBackground(Object ... params)
	{
		return addBadge((Integer []) params);
	}

	@Override
	protected void onPostExecute(Object arg)
	{
		String result = (String) arg;
		try
		{
			activity.hideProgress();
			if (result != null)
			{
				UserState state = activity.appSession.getUserState();
				// Action 2 takes one off party points and action 3 one off party votes, e.g. party
				// votes 5 become 4; any other action lowers nothing but still shows the message.
				switch (action)
				{
				case 2:
					state.setPartyPoints(state.getPartyPoints() - 1);
					break;
				case 3:
					state.setPartyVotes(state.getPartyVotes() - 1);
					break;
				}
				PopupMessage.show(activity.getApplicationContext(), result);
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
