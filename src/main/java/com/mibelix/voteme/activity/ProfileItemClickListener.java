/*
 * Handles taps in the profile photo grid. A null entry opens dialog 2 unless the PhotoAdapter
 * reports a selection. A real photo opens ViewPhotoActivity with its id, URL and the session user
 * as owner, then logs an analytics event.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.flurry.android.FlurryAgent;
import com.mibelix.voteme.adapter.PhotoAdapter;
import com.mibelix.voteme.adapter.PhotoItem;

final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
	private ProfileActivity activity;
	
	ProfileItemClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the activity's photos list at the tapped position, where entries may be null.
		PhotoItem photo = activity.photos.get(position);
		
		if ( photo == null ) {
			// While PhotoAdapter reports a selection, tapping a null entry does nothing.
			if ( !PhotoAdapter.isSelected() ) {
				activity.showDialog(2);
			}
			
		} else {
			Intent intent = new Intent(activity, ViewPhotoActivity.class);
			intent.putExtra("PHOTO_ID", photo.getId());
			intent.putExtra("PHOTO_URL", photo.getPictureUrl());
			intent.putExtra("PHOTO_OWNER_ID", activity.appSession.getUserId());
			// Request 3: ViewPhotoActivity answers result 2 when the photo was deleted.
			activity.startActivityForResult(intent, 3);
			FlurryAgent.logEvent("Profile_Photos_LookForeignPhoto");
		}
	}
}
