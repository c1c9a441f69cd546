/*
 * Opens a tapped photo from a user's profile in ViewPhotoActivity in read-only mode.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mibelix.voteme.adapter.PhotoItem;

final class UserPhotoClickListener implements AdapterView.OnItemClickListener {
	
	private UserProfileActivity activity;
	
	UserPhotoClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes activity.photos directly. The photo id, the picture URL and the
		// profile owner's id go along as extras.
		PhotoItem item = (PhotoItem) activity.photos.get(position);
		
		Intent i = new Intent(activity, ViewPhotoActivity.class);
		i.putExtra("PHOTO_ID", item.getId());
		i.putExtra("PHOTO_URL", item.getPictureUrl());
		i.putExtra("PHOTO_OWNER_ID", activity.user.getId());
		i.putExtra("VIEW_ONLY", true);
		
		activity.startActivity(i);
	}
}
