/*
 * Asks the server to start a campaign for the signed-in user, updates activity points from the
 * response and builds a message naming the awarded points. On success, onPostExecute marks the
 * stored user as a candidate, shows the message and advances the flipper. Otherwise it shows a
 * connection error toast. clearSubmitTask follows on both paths.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.api.PointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

final class StartCampaignTask extends AsyncTask {
	private CandidateOrWatcherActivity activity;
	
	StartCampaignTask(CandidateOrWatcherActivity activity) {
		this.activity = activity;
	}
	
	private String startCampaign() {
		String message = null;
		
		try {
			
			VoteApi api = VoteApi.getInstance();
			
			PointsResponse response = api.startCompaign(activity.appSession.getUserId());
				
			// A null response throws, leaving message null, which onPostExecute treats as failure.
			if ( response == null ) {
				throw new Exception(api.getError());
			}
							
			activity.appSession.getUserState().setActivityPoints( response.getNewPoints() );
			// The message doubles as the success signal. For example, 20 points gives
			// start_campaign formatted with 20.
			message = activity.getString(R.string.start_campaign, response.getPoints());
				
		} catch (Exception e) {
			e.getMessage();
		}
		
		return message;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return startCampaign();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		final String message = (String) result;
		
		try {
			
			activity.hideProgress();
			
			if ( message != null ) {
				// The candidate flag is set on the user state held by AppPreferences, and only on
				// success.
				AppPreferences.getInstance(activity).getUserState().setCandidate(true);
				PopupMessage.show(activity.getApplicationContext(), message);
				// The flipper advances only on success; on failure the user stays on the current
				// view.
				activity.flipper.showNext();
			} else {
				// show message
				Toast.makeText(activity.getApplicationContext(), R.string.connection_general_error,	Toast.LENGTH_SHORT ).show();
			}
			
			// Runs after both the success and the failure branch.
			activity.clearSubmitTask();
			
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
	
} // Class StartCampaignTask
