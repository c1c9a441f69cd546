/*
 * Collects the ids of the user's friends from the paged "me/friends" response and uploads them
 * with VoteApi.uploadFriends for the session user, showing progress meanwhile. Nothing is returned
 * and failures end without a message.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.mibelix.voteme.api.ArrayOfUploadUsers;
import com.mibelix.voteme.api.UploadUser;
import com.mibelix.voteme.api.VoteApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UploadFriendsTask extends AsyncTask
{
	private DashboardActivity activity;

	UploadFriendsTask(DashboardActivity activity)
	{
		this.activity = activity;
	}

	private Void uploadFriends()
	{
		try
		{
			ArrayOfUploadUsers uploadUsers = UploadFriendsTask.fetchFriendIds();
			// A cancellation during the friend fetch skips the upload.
			if (!isCancelled() && uploadUsers != null)
			{
				VoteApi api = VoteApi.getInstance();
				Boolean result = api.uploadFriends(activity.appSession.getUserId(), uploadUsers);
				if (result.booleanValue() == false)
				{
					throw new Exception(api.getError());
				}
			}
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		return null;
	}

	private static ArrayOfUploadUsers fetchFriendIds()
	{
		// The list is created up front, so the method never returns null; a failure part way
		// returns whatever was gathered, which may be empty.
		ArrayOfUploadUsers uploadUsers = new ArrayOfUploadUsers();
		try
		{
			Bundle parameters = new Bundle();
			parameters.putString("fields", "id");
			String response = com.facebook.android.m.a().a("me/friends", parameters, "GET");
			// walk through the pages of the friend list
			for (JSONObject friends = com.facebook.android.p.b(response); friends != null; friends = com.facebook.android.p
					.a(friends))
			{
				JSONArray data = friends.getJSONArray("data");
				if (data.length() == 0)
				{
					break;
				}
				for (int i = 0; i < data.length(); i++)
				{
					JSONObject jfriend = data.getJSONObject(i);
					// A friend entry without an id string is skipped instead of ending the whole
					// walk.
					try
					{
						UploadUser user = new UploadUser();
						user.setUserData(jfriend.getString("id"));
						uploadUsers.add(user);
					}
					catch (JSONException e)
					{
					}
				}
			}
		}
		catch (com.facebook.android.j e)
		{
			e.getMessage();
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		return uploadUsers;
	}

	@Override
	protected Object doInBackground(Object ... params)
	{
		return uploadFriends();
	}

	@Override
	protected void onPostExecute(Object arg)
	{
		try
		{
			activity.hideProgress();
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
