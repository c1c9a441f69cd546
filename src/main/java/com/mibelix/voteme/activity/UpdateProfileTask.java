/*
 * Creates the user's team and/or saves the party status through VoteApi in the background. It then
 * shows one popup per points message and rebinds the profile header. Argument 0 requests team
 * creation with the team from UserState, and argument 1 requests the party status update. Each
 * success stores the new activity points in the session's UserState.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.PointsResponse;
import com.mibelix.voteme.api.TeamPointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

import java.util.Vector;

final class UpdateProfileTask extends AsyncTask<Boolean, Integer, Vector<String>> {
	
	private ProfileActivity activity;

	UpdateProfileTask(ProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		try {
			activity.showProgress();
		} catch (Exception ex) { ex.getMessage(); }
	}

	@Override
	protected final Vector<String> doInBackground(Boolean... params) {
		return updateProfile(params);
	}

	@Override
	protected final void onPostExecute(Vector<String> result) {
		try {
			activity.hideProgress();
			
			// If a step fails partway, the messages gathered before the failure are still shown.
			for (String message : result) {
				PopupMessage.show(activity.getApplicationContext(), message);
			}
			activity.bindHeader();
		} catch (Exception ex) { ex.getMessage(); }
	}

	private Vector<String> updateProfile(Boolean... params) {
		Vector<String> messages = null;
		
		try {
			messages = new Vector<String>();
			
			UserState userData = activity.appSession.getUserState();
			VoteApi api = VoteApi.getInstance();
			
			if (params.length > 0 && params[0]) {
				TeamPointsResponse response = api.createTeam(activity.appSession.getUserId(), userData.getTeam());
				
				if (response != null) {
					// The returned team_id is cast to Integer, so the response has to carry an
					// integer under that key.
					userData.setTeamId((Integer)response.getValue("team_id"));
					userData.setActivityPoints(response.getNewPoints());
					// A negative points value adds no message; for example, 5 points gives the
					// create_team string formatted with 5.
					if (response.getPoints() >= 0)
						messages.add(activity.getString(R.string.create_team, response.getPoints()));
				} else {
					api.getError();
					// Only a failed team creation is reported to the user; a failed party status
					// update adds nothing.
					activity.showMessage(activity.getString(R.string.error_create_team), Toast.LENGTH_LONG);
				}
			}
			
			if (params.length > 1 && params[1]) {
				PointsResponse response = api.setPartyStatus(activity.appSession.getUserId(), userData.getPartyStatus());
				if (response != null) {
					userData.setActivityPoints(response.getNewPoints());
					if (response.getPoints() >= 0)
						messages.add(activity.getString(R.string.set_campaign_status, response.getPoints()));
				} else {
					api.getError();
				}
			}		
		} catch (Exception ex) { ex.getMessage(); }
		
		return messages;
	}
}
