/*
 * Loads the signed-in user's small avatar off the main thread, then stores it in the user state
 * and draws it on the dashboard's profile button. The progress indicator is shown in onPreExecute
 * and hidden in onPostExecute, even when no bitmap arrived.
 */
package com.mibelix.voteme.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class DashboardPhotoTask extends AsyncTask {
	private DashboardActivity activity;

	DashboardPhotoTask(DashboardActivity activity) {
		this.activity = activity;
	}
	
	private Bitmap loadBitmap() {
		Bitmap bitmap = null;
		
		try {
			
			// The user state's small image value goes to this library call, and its result is
			// returned. Any exception leaves bitmap null.
			bitmap = com.facebook.android.c.a( activity.appSession.getUserState().getSmallImage() );
			
		} catch ( Exception e ) {
			e.getMessage();
		}
		
		return bitmap;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		
		try {
			
			activity.hideProgress();
			
			// When loading failed, the avatar and the button keep their previous image.
			if ( bitmap != null ) {
				activity.appSession.getUserState().setAvatar(bitmap);
				activity.profileButton.setMaskSource( bitmap );
				activity.profileButton.invalidate();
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
	
} // Class DashboardPhotoTask
