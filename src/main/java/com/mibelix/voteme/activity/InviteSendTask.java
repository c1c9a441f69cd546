/*
 * Sends accept or decline answers for the team invites given as execute parameters, with one
 * server call per invite. Each response updates the user's activity points. Award messages are
 * collected in the background and shown as popups in onPostExecute, between showing and hiding the
 * dashboard's progress indicator.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.Invite;
import com.mibelix.voteme.api.PointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

import java.util.Vector;

final class InviteSendTask extends AsyncTask {
	private DashboardActivity activity;
	private boolean accept;

	public InviteSendTask(DashboardActivity activity, boolean accept) {
		this.activity = activity;
		this.accept = accept;
	}
	
	private Vector acceptInvites(Invite... invites) {
		Vector messages = null;
		
		try {
			
			messages = new Vector();
			
			UserState user = activity.appSession.getUserState();
			
			VoteApi api = VoteApi.getInstance();
			
			for (  Invite invite : invites  ) {
				
				// The accept flag from the constructor applies to every invite in this run, and
				// each call passes the invite's account id.
				PointsResponse status = api.acceptTeamInvite(activity.appSession.getUserId(), invite.getAccountId(), accept);
				
				if ( status != null ) {
					// Each response replaces the stored total, so after several invites the last
					// successful response's total remains.
					user.setActivityPoints(status.getNewPoints());
					
					// get points for accepting invite
					if ( status.getPoints() >= 0 ) {
						messages.add(activity.getString(R.string.accept_invitation, status.getPoints()));
					}
				} else {
					// A null response skips this invite and the loop continues with the next one.
					// The error text is not kept.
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
		// The execute arguments must arrive as an Invite[] for this cast.
		return acceptInvites((Invite[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Vector messages = (Vector) result;
		
		try {
			activity.hideProgress();
			
			// show invitation messages
			for ( String message : (Vector<String>) messages ) {
				// Each collected message becomes its own popup, in invite order.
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
	
} // Class InviteSendTask
