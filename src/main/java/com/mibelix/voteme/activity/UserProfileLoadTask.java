/*
 * Loads the viewed user's party info with image size "small", saves it into that user's state, and
 * turns its found users into the activity's party member list before binding the party tab.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.api.PartyInfoResponse;
import com.mibelix.voteme.api.VoteApi;

import java.util.Vector;

final class UserProfileLoadTask extends AsyncTask
{
	private UserProfileActivity activity;

	UserProfileLoadTask(UserProfileActivity activity)
	{
		this.activity = activity;
	}

	private Vector loadPartyMembers()
	{
		Vector members = null;
		try
		{
			VoteApi api = VoteApi.getInstance();
			PartyInfoResponse response = api.getPartyInfo(activity.user.getId(), "small");
			// A null response becomes an exception carrying the API error, so the user state is
			// left untouched and members stays null.
			if (response == null) 
				throw new Exception(api.getError());
			activity.user.getUserState().setPartyInfo(response);
			members = UserProfileActivity.toUserItems(response.getFindedUsers());
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		return members;
	}

	@Override
	protected Object doInBackground(Object ... params)
	{
		return loadPartyMembers();
	}

	@Override
	protected void onPostExecute(Object arg)
	{
		Vector result = (Vector) arg;
		try
		{
			activity.hideProgress();
			// The party task is cleared and the photos hint updated whether or not loading worked;
			// only a non-null member list replaces partyMembers and rebinds the tab.
			UserProfileActivity.clearPartyTask(activity);
			if (result != null)
			{
				activity.partyMembers = result;
				activity.bindPartyTab();
			}
			activity.updatePhotosHint();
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
