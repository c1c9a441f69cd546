/*
 * Collects photos from the user's album named "VoteMe Photos" on a background thread for the
 * profile screen's photos tab. onPreExecute cancels the task when PhotoAdapter.isSelected() is
 * true, and otherwise shows progress. loadPhotos searches the albums from me/albums for that name,
 * then reads the album's photos into PhotoItem entries. onPostExecute hides progress and refreshes
 * the photos view, then either stores and binds the list or updates the hint.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.mibelix.voteme.adapter.PhotoAdapter;
import com.mibelix.voteme.adapter.PhotoItem;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PhotoAlbumsTask extends AsyncTask<Void, Integer, Vector<PhotoItem>>  {
	
	private ProfileActivity activity;

	PhotoAlbumsTask(ProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		try {
			if (PhotoAdapter.isSelected()) {
				// onPostExecute is not called for a cancelled task, so the tab keeps its current
				// photos.
				cancel(false);
				return;
			}
			
			activity.showProgress();
		} catch (Exception ex) { ex.getMessage(); }
	}

	@Override
	protected final Vector<PhotoItem> doInBackground(Void... params) {
		return loadPhotos();
	}

	@Override
	protected final void onPostExecute(Vector<PhotoItem> result) {
		try {
			activity.hideProgress();
			activity.refreshPhotosView();
	    	
			if (result != null) {
				activity.photos = result;
				activity.bindPhotosTab();
			} else {
				activity.updatePhotosHint();
			}
		} catch (Exception ex) { ex.getMessage(); }
	}
	
	private Vector<PhotoItem> loadPhotos() {
		Vector<PhotoItem> photos = null;
		
		try {
			// The list exists before any request, so every early return, whether on cancellation
			// or on error, hands back at least the placeholder entry.
			photos = new Vector<PhotoItem>();
			// Placeholder entry at the first position
			photos.add(null);
			
			Bundle params = new Bundle();
			params.putString("fields", "id, name");

			JSONObject jalbums = com.facebook.android.p.b(com.facebook.android.m.a().a("me/albums", params, "GET"));
			
			String albumId = null;
			
			// The outer loop ends once an album id is found or jalbums becomes null; between
			// passes, jalbums is replaced by the result of p.a. The name match ignores case.
			while (albumId == null && jalbums != null) {
				if (isCancelled()) return photos;
				
				JSONArray jarr = jalbums.getJSONArray("data");
				int i = 0;
				while (albumId == null && i < jarr.length() && !(isCancelled())) {
					JSONObject album = jarr.getJSONObject(i);
					// An album without a readable name or id is skipped, and the search goes on.
					try {
						if (album.getString("name").equalsIgnoreCase("VoteMe Photos"))
							albumId = album.getString("id");
					} catch (JSONException ignoreEx) {
						ignoreEx.getMessage();
					}
					i++;
				}
				
				if (albumId == null)
					jalbums = com.facebook.android.p.a(jalbums);
			}

			if (albumId != null) {
				if (isCancelled()) return photos;
				
				Bundle pictureParams = new Bundle();
				pictureParams.putString("fields", "id, picture");
				
				JSONObject jphotos = com.facebook.android.p.b(com.facebook.android.m.a().a(albumId + "/photos", pictureParams, "GET"));

				while (jphotos != null) {
					if (isCancelled()) return photos;					
					
					JSONArray jarr = jphotos.getJSONArray("data");
					for (int i = 0; i < jarr.length(); i++) {
						PhotoItem item = new PhotoItem();

						// The item is added in finally, so a photo whose JSON fails to parse still
						// takes a slot in the list.
						try {
							item.updateFromJson(jarr.getJSONObject(i));
						} catch (JSONException parseEx) {
							parseEx.getMessage();
						} finally {
							photos.add(item);
						}
					}
					
					jphotos = com.facebook.android.p.a(jphotos);
				}
			}
		} catch (com.facebook.android.j fbError) {
			fbError.getMessage();
		} catch (Exception ex) {
			ex.getMessage();
		}
		
		return photos;
	}
}
