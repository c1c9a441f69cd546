/*
 * Fetches the session user's friends through VoteApi on a background thread and hands them to the
 * profile screen's friends tab. Progress is shown before and hidden after the call. The results
 * are converted to UserItem entries by ProfileActivity.toUserItems and stored in activity.friends
 * before the tab is bound.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.api.ArrayOfFindedUsers;
import com.mibelix.voteme.api.VoteApi;

import java.util.Vector;

final class FindUsersTask extends AsyncTask<Void, Integer, Vector<UserItem>>  {

	private ProfileActivity activity;
	
	FindUsersTask(ProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() { 
		try {
			activity.showProgress();
		} catch (Exception ex) { ex.getMessage(); }
	}

	@Override
	protected final Vector<UserItem> doInBackground(Void... params) {
		return loadUsers();
	}

	@Override
	protected final void onPostExecute(Vector<UserItem> result) {
		try {
			activity.hideProgress();
			
			if (result != null) {
				activity.friends = result;
				activity.bindFriendsTab();
			}
			// This runs even when loading failed, so the friends view is refreshed with whatever
			// list it already held.
			activity.refreshFriendsView();
		} catch (Exception ex) { ex.getMessage(); }
	}
	
	private Vector<UserItem> loadUsers() {
		Vector<UserItem> userItems = null;
		
		try {
			VoteApi api = VoteApi.getInstance();
			
			ArrayOfFindedUsers users = api.searchFriends(activity.appSession.getUserId(), "small");
			if (users != null) {
				userItems = ProfileActivity.toUserItems(activity, users);				
			} else {
				throw new Exception(api.getError());
			}
		} catch (Exception ex) { ex.getMessage(); }
		
		return userItems;
	}

}
