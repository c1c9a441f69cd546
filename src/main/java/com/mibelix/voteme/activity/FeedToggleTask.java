/*
 * Adds or removes another user from the signed-in user's feed on the server, picking
 * ListAction.add or remove from the constructor flag. The target user id comes from the first
 * execute parameter. The local user state is changed only after the server reports success. On
 * success the profile tab is rebound and a toast confirms the change; on failure the progress
 * indicator just hides.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.R;
import com.mibelix.voteme.api.ListAction;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

final class FeedToggleTask extends AsyncTask {
	private UserProfileActivity activity;
	private boolean addToFeed;

	public FeedToggleTask(UserProfileActivity activity, boolean addToFeed) {
		this.activity = activity;
		this.addToFeed = addToFeed;
	}

	private Boolean updateFeed(Integer... targetUserId) {
		Boolean result = false;
		
		try {
			VoteApi api = VoteApi.getInstance();
			
			// Only targetUserId[0] is used; any further ids are ignored.
			result = api.followAccount(activity.appSession.getUserId(), 
							targetUserId[0],
							addToFeed ? ListAction.add : ListAction.remove);
				
			// Throwing here skips the local follow or unfollow, so local state follows only
			// confirmed server changes, and result stays false.
			if ( result == false ) {
				throw new Exception(api.getError());	
			}
			
			if ( addToFeed ) {
				activity.appSession.getUserState().followUser(targetUserId[0]);
			} else {
				activity.appSession.getUserState().unfollowUser(targetUserId[0]);
			}
			
		} catch (Exception e) {
			e.getMessage();
		}
		
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The execute arguments must arrive as an Integer[] for this cast.
		return updateFeed((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		final Boolean updatedFeed = (Boolean) result;
		
		try {
			activity.hideProgress();
	
			// updatedFeed starts as false in updateFeed, so it is either that false or the
			// server's answer.
			if ( updatedFeed ) {
				activity.bindProfileTab();
				// show feedback message
				PopupMessage.makeToast(activity, addToFeed ? activity.getString(R.string.added_to_feed) : 
										activity.getString(R.string.removed_from_feed)).show();
			}
		} catch ( Exception e ) {
			e.getMessage();
		}
	}

	@Override
	protected void onPreExecute() {
		try {
			activity.showProgress();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
