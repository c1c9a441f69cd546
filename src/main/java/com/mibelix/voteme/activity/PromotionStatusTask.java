/*
 * Sends the user's stored party status to the server in the background and updates the local
 * activity points from the response. If points were awarded, it shows a message as a popup after
 * hiding the progress indicator. The user and id come from the activity's userStore.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.PointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

import java.util.Vector;

final class PromotionStatusTask extends AsyncTask {
	private PromotionActivity activity;
	
	PromotionStatusTask(PromotionActivity activity) {
		this.activity = activity;
	}
	
	private Vector loadStatusMessages() {
		Vector messages = null;
		
		try {
			
			messages = new Vector();
			
			UserState user = activity.userStore.getUserState();
			
			VoteApi api = VoteApi.getInstance();
			
			// The status sent is whatever UserState already holds, so it must be set before the
			// task runs.
			PointsResponse status = api.setPartyStatus(activity.userStore.getUserId(), user.getPartyStatus());
			
			// A null response throws, so points stay unchanged and the returned vector stays
			// empty.
			if ( status == null ) {
				throw new Exception(api.getError());
			} else {
				user.setActivityPoints(status.getNewPoints());
			}
						
			// get points for campaign status
			if ( status.getPoints() >= 0 ) {
				messages.add(activity.getString(R.string.set_campaign_status, status.getPoints()));
			}
					
		} catch ( Exception e ) {
			e.getMessage();
		}
		
		return messages;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadStatusMessages();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Vector messages = (Vector) result;
		
		try {
			activity.hideProgress();
			
			// show campaign status messages
			for ( String message : (Vector<String>) messages ) {
				// This task adds at most one message, so at most one popup appears.
				PopupMessage.show( activity.getApplicationContext(), message );
			}
			
			
		} catch ( Exception e ) {
			e.getMessage();
		}
	}
	
	@Override
	protected void onPreExecute() {
		try {
			activity.showProgress();
		} catch ( Exception e ) {
			e.getMessage();
		}
	}
	
} // Class PromotionStatusTask
