/*
 * Saves the viewed photo bitmap into the media store in the background under the photo title. When
 * share is set, it then starts an ACTION_SEND intent with the saved image attached. A failed save
 * shows an error toast, and a progress dialog covers the work.
 */
package com.mibelix.voteme.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import com.mibelix.voteme.R;

final class ShareImageTask extends AsyncTask {
	private ViewPhotoActivity activity;
	private Boolean share;
	
	public ShareImageTask(ViewPhotoActivity activity, Boolean share) {
		this.activity = activity;
		this.share = share;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// insertImage returns null on failure, which onPostExecute reports as error_saving_image.
		return MediaStore.Images.Media.insertImage(activity.getContentResolver(), activity.photoBitmap, null, activity.photoTitle);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		String fileUri = (String) result;
		
		// The dialog is dismissed before branching, so it closes on every outcome.
		activity.photoLoader.dismissDialog();
		
		
		if ( fileUri != null ) {
			// With share false, the image is saved and no further feedback is shown.
			if ( share ) { 
				try {
					 Intent shareIntent = new Intent(Intent.ACTION_SEND);
					 shareIntent.setType("image/jpg");
					 shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.photo_share_subject));
					 shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.photo_share_body));
					 // EXTRA_STREAM carries the media store URI of the saved copy, not the
					 // in-memory bitmap.
					 shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(fileUri));
					 activity.startActivityForResult(shareIntent, 1);
				} 
				catch ( ActivityNotFoundException e ) {
					// Reached when no installed app handles ACTION_SEND for this type.
					Toast.makeText(activity, R.string.no_email_clients, Toast.LENGTH_SHORT).show();
				}
				catch (Exception e) {
					e.getMessage();
				}
			}
		}
		else {
			Toast.makeText(activity, R.string.error_saving_image, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onPreExecute() {
		activity.photoLoader.setMessage(activity.getString(R.string.saving_image));
		activity.photoLoader.show(false);
	}

}
