/*
 * Posts a photo and caption through the Facebook SDK, registers the returned photo id with VoteApi
 * and reports the points earned. onPreExecute marks the photo adapter as busy and rebinds the
 * photos tab. onPostExecute clears the mark and reloads albums, and when a message was produced it
 * refreshes the header and shows that message. Failures call showMessage inside the background
 * method and leave the result null.
 */
package com.mibelix.voteme.activity;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.FlagResult;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

import org.json.JSONObject;

final class PhotoUploadTask extends AsyncTask
{
	private ProfileActivity activity;
	private Uri photoUri;
	private String message;

	public PhotoUploadTask(ProfileActivity activity, Uri photoUri, String message)
	{
		this.activity = activity;
		this.photoUri = photoUri;
		this.message = message;
	}

	private String uploadPhoto() 
	{
		try
		{
			byte[] data = com.facebook.android.c.a(activity, photoUri);

			Bundle params = new Bundle();
			params.putString("message", message);
			params.putByteArray("photo", data);
			
			com.facebook.android.m fbApi = com.facebook.android.m.a();
			String response = fbApi.a("me/photos", params, "POST");
			// The response text is parsed as JSON and its "id" read; a missing field makes
			// getString throw JSONException, which lands in the generic catch.
			JSONObject json = com.facebook.android.p.b(response);

			String photoId = json.getString("id");
			
			VoteApi voteApi = VoteApi.getInstance();
			FlagResult flagResult = voteApi.addPhoto(activity.appSession.getUserId(), photoId);
			
			if (flagResult == null)
			{
				throw new Exception(voteApi.getError());
			}

			// New points are stored before the sign check, so the total is updated even when no
			// popup follows.
			UserState userInfo = activity.appSession.getUserState();
			userInfo.setActivityPoints(flagResult.getNewPoints());

			int points = flagResult.getPoints();
			
			// A negative points value returns null, so no success popup is shown.
			if (points >= 0)
			{
				// A value of 1 selects first_photo_added and anything else photo_added; both take
				// the earned points as format argument, so 5 points fills the chosen string with
				// 5.
				boolean isFirst = ((Integer)flagResult.getValue("is_first")).intValue() == 1;
				
				if (isFirst)
				{
					return activity.getString(R.string.first_photo_added, points);
				}
				else
				{
					return activity.getString(R.string.photo_added, points);
				}
			}

		} catch (com.facebook.android.j fbError) {
			fbError.getMessage();
			activity.showMessage(activity.getString(R.string.error_uploading_image), Toast.LENGTH_SHORT);
		} catch (Exception e) {
			e.getMessage();
			activity.showMessage(activity.getString(R.string.error_uploading_image), Toast.LENGTH_SHORT);
		}
		
		return null;
	}

	@Override
	protected final Object doInBackground(Object... arguments) {
		return uploadPhoto();
	}

	@Override
	protected final void onPostExecute(Object result) {

		String message = (String)result;
		
		try
		{
			// Runs whether or not the upload succeeded, so the busy mark is cleared after a
			// failure too.
			activity.photoAdapter.setSelected(false);
			activity.photoAdapter.notifyDataSetChanged();
			// Reloads the album so the new photo shows in the grid.
			new PhotoAlbumsTask(activity).execute();
			
			if (message != null)
			{
				activity.bindHeader();
				Context context = activity.getApplicationContext();
				PopupMessage.show(context, message);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	protected final void onPreExecute() {
		try
		{
			// The selected flag marks the upload and is set before the photos tab is bound, so the
			// add-photo slot shows its progress bar.
			activity.photoAdapter.setSelected(true);
			activity.bindPhotosTab();
			activity.photoAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
