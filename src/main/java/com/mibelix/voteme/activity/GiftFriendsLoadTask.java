/*
 * Fetches the current user's findable friends with image size "small", converts them through
 * GiftFriendActivity.convertUsers, and stores them on the activity before building its friend
 * list, with progress shown for the duration.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.mibelix.voteme.R;
import com.mibelix.voteme.api.ArrayOfFindedUsers;
import com.mibelix.voteme.api.VoteApi;

import java.util.Vector;

final class GiftFriendsLoadTask extends AsyncTask
{
	private GiftFriendActivity activity;

	GiftFriendsLoadTask(GiftFriendActivity activity)
	{
		this.activity = activity;
	}

	private Vector loadFindableFriends()
	{
		Vector friends = null;
		try
		{
			VoteApi api = VoteApi.getInstance();
			ArrayOfFindedUsers list = api.searchFriends(activity.appManager.getUserId(), "small");
			// A null list becomes an exception carrying the API error, so friends stays null and
			// onPostExecute shows the connection error toast.
			if (list == null)
				throw new Exception(api.getError());
			friends = GiftFriendActivity.convertUsers(list);
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		return friends;
	}

	@Override
	protected Object doInBackground(Object ... params)
	{
		return loadFindableFriends();
	}

	@Override
	protected void onPostExecute(Object arg)
	{
		Vector result = (Vector) arg;
		try
		{
			activity.hideProgress();
			// The friend list is replaced only on success; a failure keeps the earlier list.
			if (result != null)
			{
				activity.friends = result;
				activity.setupFriendsList();
			}
			else
			{
				Toast.makeText(activity.getApplicationContext(), R.string.connection_general_error, Toast.LENGTH_SHORT).show();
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
