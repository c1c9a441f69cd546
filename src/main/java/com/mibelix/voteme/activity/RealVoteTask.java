/*
 * Casts real votes for the candidate ids given as execute parameters, with one server call per id.
 * Each response updates the user's activity points. Award messages are collected in the background
 * and shown as popups in onPostExecute, between showing and hiding the progress indicator.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.PointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

import java.util.Vector;

final class RealVoteTask extends AsyncTask {
	private RealCandidatesActivity activity;
	
	RealVoteTask(RealCandidatesActivity activity) {
		this.activity = activity;
	}
	
	private Vector voteForCandidates(Integer... candidateId) {
		Vector messages = null;
		
		try {
			
			messages = new Vector();
			
			UserState user = activity.userStore.getUserState();
			
			VoteApi api = VoteApi.getInstance();
			
			// Each id gets its own call, and a failed vote does not stop the rest.
			for (  Integer targetUserId : candidateId  ) {
				
				PointsResponse status = api.voteForCandidate(activity.userStore.getUserId(), targetUserId);
				
				if ( status != null ) {
					// Each successful response overwrites the total, so the last successful vote's
					// total remains.
					user.setActivityPoints(status.getNewPoints());
					
					// get points for real vote
					if ( status.getPoints() >= 0 ) {
						messages.add(activity.getString(R.string.real_vote, status.getPoints()));
					}
				} else {
					// A null response skips this candidate; its error text is read but not kept.
					api.getError();
				}
			}
					
		} catch ( Exception e ) {
			e.getMessage();
		}
		
		return messages;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The execute arguments must arrive as an Integer[] for this cast.
		return voteForCandidates((Integer[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Vector messages = (Vector) result;
		
		try {
			activity.hideProgress();
			
			// show vote messages
			for ( String message : (Vector<String>) messages ) {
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
	
} // Class RealVoteTask
