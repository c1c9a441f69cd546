/*
 * Adds an account to or removes it from the user's followed list on the server, chosen by the add
 * flag, then mirrors the change in the local UserState. On success the controller's adapter is
 * refreshed and a toast says which way it went.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.R;
import com.mibelix.voteme.api.ListAction;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

final class SocialFeedToggleTask extends AsyncTask
{
	private SocialCandidatesActivity activity;
	private SocialCandidatesController controller;
	private boolean add;

	public SocialFeedToggleTask(SocialCandidatesActivity activity, boolean add, SocialCandidatesController controller)
	{
		this.activity = activity;
		this.add = add;
		this.controller = controller;
	}

	private Boolean toggleFeed(Integer ... params)
	{
		Boolean success = Boolean.valueOf(false);
		try
		{
			VoteApi api = VoteApi.getInstance();
			int userId = activity.appManager.getUserId();
			int accountId = params[0].intValue();
			success = api.followAccount(userId, accountId, add ? ListAction.add : ListAction.remove);
			// A false reply becomes an exception carrying the API error, so the local follow list
			// changes only after the server accepted the change.
			if (success.booleanValue() == false)
				throw new Exception(api.getError());
			if (add)
			{
				activity.appManager.getUserState().followUser(accountId);
			}
			else
			{
				activity.appManager.getUserState().unfollowUser(accountId);
			}
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		return success;
	}

	@Override
	protected Object doInBackground(Object ... params)
	{
		return toggleFeed((Integer []) params);
	}

	@Override
	protected void onPostExecute(Object arg)
	{
		Boolean result = (Boolean) arg;
		try
		{
			activity.hideProgress();
			// A failed call leaves the list as it was and shows nothing.
			if (result.booleanValue())
			{
				controller.adapter.notifyDataSetChanged();
				PopupMessage.makeToast(activity,
						add ? activity.getString(R.string.added_to_feed) : activity
								.getString(R.string.removed_from_feed)).show();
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
