/*
 * Handles taps on the profile screen's edit fields and links, dispatching on the tapped view's id
 * after hiding the keyboard. Biography and program open WriteTextActivity for a result, prefilled
 * with the current text, under request codes 12 and 13. The social links open a view intent on a
 * URL formatted from a string resource and the stored handle. The invite, badges and status-toggle
 * buttons start their own screens or actions.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;

final class ProfileButtonClickListener implements View.OnClickListener {
	private ProfileActivity activity;
	
	ProfileButtonClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// hide virtual keyboard
		activity.hideKeyboard();
		
		Intent intent;
		// The user state is read once and reused by the link and badges branches.
		UserState state = activity.appSession.getUserState();
		
		// identify view to process
		switch ( view.getId() ) {
		
		// switch candidate/watcher
		case R.id.stateEdit:
			activity.doToggleCandidateStatus();
			break;
									
		// biography
		case R.id.biographyEdit:
			intent = new Intent(activity, WriteTextActivity.class);
			intent.putExtra("CAPTION", activity.getString(R.string.enter_your_biography));
			intent.putExtra("ITEM_CAPTION", activity.getString(R.string.biography));
			intent.putExtra("ITEM_TEXT", activity.appSession.getUserState().getBio());
			// Request code 12 marks a biography edit when the result comes back.
			activity.startActivityForResult(intent, 12);
			break;
			
		// program
		case R.id.programEdit:
			intent = new Intent(activity, WriteTextActivity.class);
			intent.putExtra("CAPTION", activity.getString(R.string.enter_your_program));
			intent.putExtra("ITEM_CAPTION", activity.getString(R.string.program));
			intent.putExtra("ITEM_TEXT", activity.appSession.getUserState().getProgram());
			// Request code 13 marks a program edit, keeping it apart from biography (12) and
			// status (14).
			activity.startActivityForResult(intent, 13);
			break;
			
		// Facebook
		case R.id.facebookView:
			String url;
			
			// An empty stored Facebook name falls back to a profile URL built from the session's
			// Facebook id.
			if ( state.getFacebook().length() > 0 ) {
				url = activity.getString(R.string.prefix_facebook, state.getFacebook());
			}
			else {
				url = activity.getString(R.string.prefix_facebook_profile, activity.appSession.getFacebookId());
			}
			
			// Intent.ACTION_VIEW lets whatever app handles the URL show the page.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			// show facebook profile page
			activity.startActivity(intent);
			
			break;

		// Twitter
		case R.id.twitterView:
			intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(activity.getString(R.string.prefix_twitter, state.getTwitter())));
			activity.startActivity(intent);
			break;
			
		// LinkedIn
		case R.id.linkedinView:
			intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(activity.getString(R.string.prefix_linkedin, state.getLinkedin())));
			activity.startActivity(intent);
			break;
			
		// invite friends
		case R.id.inviteFriends:
			intent = new Intent(activity, InviteActivity.class);
			activity.startActivity(intent);
			break;
			
		// view badges
		case R.id.campaignItemsBtn:
			intent = new Intent(activity, ViewBadgesActivity.class);
			
			Bundle b = new Bundle();
			// The whole user state travels as a parcelable under "user_data", the same key
			// CandidateItemClickListener uses.
			b.putParcelable("user_data", state);
				
			intent.putExtras(b);
				
			// show badges activity
			activity.startActivity(intent);
			
			break;
		} // Switch view
	} // onClick
}
