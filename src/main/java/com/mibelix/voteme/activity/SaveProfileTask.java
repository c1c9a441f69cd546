/*
 * Sends flagged profile fields to VoteApi in the background and applies any points awarded. Each
 * Boolean argument flags one field, in this order: state id, name, city, bio, program, Facebook,
 * Twitter, LinkedIn. The values come from the session's UserState. onPostExecute shows a popup for
 * each returned point and rebinds the header, or shows a connection error toast when the call
 * returned nothing.
 */
package com.mibelix.voteme.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.ArrayOfPoints;
import com.mibelix.voteme.api.DataRecord;
import com.mibelix.voteme.api.Point;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

final class SaveProfileTask extends AsyncTask<Boolean, Long, ArrayOfPoints> {
	
	private ProfileActivity activity;
	/**
	 * Set only in the background step and read in onPostExecute. It stays false when nothing was
	 * flagged, so a save with no changes shows no error.
	 */
	private boolean failed;

	SaveProfileTask(ProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		try {
			activity.showProgress();
		} catch (Exception ex) { ex.getMessage(); }
	}

	@Override
	protected final ArrayOfPoints doInBackground(Boolean... params) {
		return saveProfile(params);
	}
	
	@Override
	protected final void onPostExecute(ArrayOfPoints result) {
		try {
			activity.hideProgress();
			
			if (result != null) {
				UserState userData = activity.appSession.getUserState();
				for (Point point : (Iterable<Point>) result) {
					// Each point parses its new points value as the new activity total, so the last
					// point's value is the one kept.
					userData.setActivityPoints(Integer.parseInt(point.getNewPoints()));
					
					Context context = activity.getApplicationContext();
					PopupMessage.show(context, point.getMessage(context));
				}
				
				activity.bindHeader();
			} else if (failed) {
				Toast.makeText(activity.getApplicationContext(), R.string.connection_general_error, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) { ex.getMessage(); }
	}
	
	private ArrayOfPoints saveProfile(Boolean... params) {
		ArrayOfPoints points = null;

		try {
			boolean shouldExecute = false;
			// Any true flag means there is something to send; with all flags false, or no
			// arguments, no call is made and null is returned.
			for (boolean p : params) {
				shouldExecute |= p;
			}
			if (!shouldExecute) return null;
			
			UserState userData = activity.appSession.getUserState();
			
			DataRecord extData = new DataRecord();
			// For example, execute(false, true) sends an empty extData and a profInfo holding only
			// the name. Passing fewer than eight arguments leaves the later fields out.
			if (params.length > 0 && params[0])
				extData.putValue("state_id", userData.getStateId());
			
			DataRecord profInfo = new DataRecord();
			if (params.length > 1 && params[1])
				profInfo.putValue("name", userData.getName());
			if (params.length > 2 && params[2])
				profInfo.putValue("city", userData.getCity());
			if (params.length > 3 && params[3])
				profInfo.putValue("bio", userData.getBio());
			if (params.length > 4 && params[4])
				profInfo.putValue("program", userData.getProgram());
			if (params.length > 5 && params[5])
				profInfo.putValue("facebook", userData.getFacebook());
			if (params.length > 6 && params[6])
				profInfo.putValue("twitter", userData.getTwitter());
			if (params.length > 7 && params[7])
				profInfo.putValue("linkedin", userData.getLinkedin());
			
			VoteApi api = VoteApi.getInstance();
			points = api.setAccountInfo(activity.appSession.getUserId(), activity.appSession.getFacebookId(), extData, profInfo);
			failed = points == null;
		} catch (Exception ex) { ex.getMessage(); }
		
		return points;
	}
}
