/*
 * Finishes a photo capture for the profile screen. If the capture succeeded, it inserts the
 * temporary photo file into the media store and wraps the new URI in an Intent. It then deletes
 * the temp file and clears the activity's reference in every case. Finally it replays the outcome
 * into the activity's onActivityResult with request code 1, while a progress dialog covers the
 * work.
 */
package com.mibelix.voteme.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.mibelix.voteme.R;

import java.io.FileNotFoundException;

final class ProfileImageSaveTask extends AsyncTask {
	private ProfileActivity activity;
	private final int resultCode;
	
	ProfileImageSaveTask(ProfileActivity activity, int resultCode) {
		this.activity = activity;
		this.resultCode = resultCode;
	}
	
	private Intent saveImage() {
		Intent intent = null;
		
		// Any other result code skips the insert, so the data handed back is null.
		if ( resultCode == Activity.RESULT_OK ) {
			
			try {
				
				String fileUri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), activity.tempPhotoFile.getAbsolutePath(), null, null);
				
				intent = new Intent();
				intent.setData(Uri.parse(fileUri));
			} 
			catch (FileNotFoundException e) {}
		}
		
		// Deletion runs whatever the result code was, so the temp file does not outlive the task.
		if ( activity.tempPhotoFile != null ) {
			activity.tempPhotoFile.delete();
		}
		
		activity.clearTempPhoto();
		
		return intent;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return saveImage();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Intent data = (Intent) result;
		
		// end saving image
		activity.progressHandler.dismissDialog();
		
		// received image
		activity.onActivityResult(1, resultCode, data);
	}
	
	@Override
	protected void onPreExecute() {
		activity.progressHandler.setMessage(activity.getString(R.string.processing_image));
		activity.progressHandler.show(false);
	}

} // Class ProfileImageSaveTask
