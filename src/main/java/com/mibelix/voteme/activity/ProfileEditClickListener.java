/*
 * Routes clicks on the user profile's fields to the matching screen. Biography, program and
 * campaign status open WriteTextActivity read-only with a caption and the text. Facebook, Twitter
 * and LinkedIn open a view intent on a URL built from a formatted string resource. The campaign
 * items button opens ViewBadgesActivity with the user's state, and clicks on any other view id do
 * nothing.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;

final class ProfileEditClickListener implements View.OnClickListener {	
	
	private UserProfileActivity activity;
	
	ProfileEditClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The state is read once here and used by the link and badge cases; the text cases read it
		// again from activity.user.
		UserState userData = activity.user.getUserState();		
		
		switch (v.getId()) {
		case R.id.biographyEdit:
			
			Intent biographyActivity = new Intent(activity, WriteTextActivity.class);
			// The three text cases differ only in the caption resource and the getter that
			// supplies ITEM_TEXT.
			biographyActivity.putExtra("VIEW_ONLY", true);
			biographyActivity.putExtra("ITEM_CAPTION", activity.getString(R.string.biography));
			biographyActivity.putExtra("ITEM_TEXT", activity.user.getUserState().getBio());

			activity.startActivity(biographyActivity);
			break;
			
		case R.id.programEdit:
			
			Intent programActivity = new Intent(activity, WriteTextActivity.class);
			programActivity.putExtra("VIEW_ONLY", true);
			programActivity.putExtra("ITEM_CAPTION", activity.getString(R.string.program));
			programActivity.putExtra("ITEM_TEXT", activity.user.getUserState().getProgram());

			activity.startActivity(programActivity);			
			break;
			
		case R.id.facebookView:
			
			// A non-empty Facebook handle fills prefix_facebook. An empty handle falls back to
			// prefix_facebook_profile filled with the user's Facebook id, so a user whose handle
			// is "" still gets a profile link.
			String fbUrl = userData.getFacebook().length()>0 ? activity.getString(R.string.prefix_facebook, userData.getFacebook()) : activity.getString(R.string.prefix_facebook_profile, activity.user.getFacebookId());
			Intent facebookView = new Intent(Intent.ACTION_VIEW, Uri.parse(fbUrl));
			activity.startActivity(facebookView);
			break;

		case R.id.twitterView:
			
			Intent twitterView = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.prefix_twitter, userData.getTwitter())));
			activity.startActivity(twitterView);
			break;
			
		case R.id.linkedinView:
			
			Intent linkedinView = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.prefix_linkedin, userData.getLinkedin())));
			activity.startActivity(linkedinView);
			break;

			
		case R.id.campaignStatusEdit:
			
			Intent campaignStatusActivity = new Intent(activity, WriteTextActivity.class);
			campaignStatusActivity.putExtra("VIEW_ONLY", true);
			campaignStatusActivity.putExtra("ITEM_CAPTION", activity.getString(R.string.campaign_status));
			campaignStatusActivity.putExtra("ITEM_TEXT", activity.user.getUserState().getPartyStatus());
			
			activity.startActivity(campaignStatusActivity);
			break;
						
		case R.id.campaignItemsBtn:
			
			Intent campaignItemsActivity = new Intent(activity, ViewBadgesActivity.class);

			Bundle extras = new Bundle();
			// The state travels as a Parcelable under the "user_data" key.
			extras.putParcelable("user_data", userData);
			campaignItemsActivity.putExtras(extras);
			
			activity.startActivity(campaignItemsActivity);			
			break;
		}
		
	}
}
