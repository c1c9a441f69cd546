/*
 * Loads in the background the photos of the user's Facebook album named "VoteMe Photos" and hands
 * them to UserProfileActivity. The album list is requested page by page until a matching name
 * turns up, then that album's photos are requested page by page, building one PhotoItem per entry.
 * Each page loop stops when the value from p.a is null or the task is cancelled. onPostExecute
 * hides progress and the photo grid, then either stores the vector on the activity and binds the
 * photos tab, or updates the photos hint when the result is null.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.mibelix.voteme.adapter.PhotoItem;
import com.facebook.android.j;
import com.facebook.android.m;
import com.facebook.android.p;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserAlbumsTask extends AsyncTask
{
    // Constructor
    UserAlbumsTask(UserProfileActivity parentActivity)
    {
        super();
        activity = parentActivity;
    }

    // AsyncTask interface
    @Override
    protected Object doInBackground(Object... params)
    {
        return loadAlbumPhotos();
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        Vector photos = (Vector) result;
        
        try {
            activity.hideProgress();
            UserProfileActivity.clearPhotosTask(activity);
            // Hide the photo grid
            activity.gridView.setVisibility(View.GONE);
            if (photos != null) {
                // The activity takes over the vector built on the background thread.
                activity.photos = photos;
                activity.bindPhotosTab();
            } else {
                activity.updatePhotosHint();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void onPreExecute()
    {
        try {
            activity.showProgress();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // Utilities
    private Vector loadAlbumPhotos()
    {
        // The vector is created first inside the try, so later failures still return what was
        // collected.
        Vector photos = null;
        
        try {
            // Connect to server to request the album info
            photos = new Vector();
            Bundle params = new Bundle();
            // Only "id" and "name" are requested because those are the two keys the album scan
            // reads.
            params.putString("fields", "id, name");
            String albumsUrl = String.valueOf(activity.user.getFacebookId()) + "/albums";
            String jsonResponse = m.a().a(albumsUrl, params, "GET");
            JSONObject json = p.b(jsonResponse);
            String albumId = null;

            // Build the album ID from response
            while (albumId == null && json != null && !isCancelled()) {
                JSONArray arrayData = json.getJSONArray("data");
                
                // The inner loop stops at the first match, so when several albums share the name
                // the earliest one listed wins.
                for (int i = 0; 
                     albumId == null && i < arrayData.length() && !isCancelled(); 
                     ++i) {
                    // Parse objects for album info
                    JSONObject singleAlbum = arrayData.getJSONObject(i);
                    String albumName = "";
                    try {
                        albumName = singleAlbum.getString("name");
                        // The comparison ignores case, so "voteme photos" also matches.
                        if (albumName.equalsIgnoreCase("VoteMe Photos")) {
                            // Pick the photo album of VoteMe
                            albumId = singleAlbum.getString("id");
                        }
                    } catch (JSONException je) { 
                        // Ignore single album parser errors
                        je.getMessage();
                    }
                }
                // The next page is fetched only while no album has been found.
                if (albumId == null) {
                    // Get the next portion of albums
                    json = p.a(json);
                }
            }
            // If no album matched, no photo request is made and an empty vector is returned.
            if (albumId != null && !isCancelled()) {
                params = new Bundle();
                // "id" and "picture" are requested for PhotoItem.updateFromJson to read.
                params.putString("fields", "id, picture");
                String photosUrl = albumId + "/photos";
                jsonResponse = m.a().a(photosUrl, params, "GET");
                json = p.b(jsonResponse);
                while (json != null && !isCancelled()) {
                    // Navigate down to the photos
                    JSONArray arrayData = json.getJSONArray("data");
                    for (int i = 0; i < arrayData.length() && !isCancelled(); ++i) {
                        PhotoItem item = new PhotoItem();
                        try {
                            item.updateFromJson(arrayData.getJSONObject(i));
                        } catch (JSONException je) {
                            // Ignore single photo parser errors
                            je.getMessage();
                        } finally {
                            // The item is kept even if parsing fails
                            photos.add(item);
                        }
                    }
                    // Go to the next batch of photos
                    json = p.a(json);
                }                 
            }
            // After a cancellation this may be a partial list of photos.
            return photos;
        } catch (j je) {
            je.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
        // Reached after any exception; it returns the photos gathered before the failure, possibly
        // none.
        return photos;
    }
    
    private UserProfileActivity activity;   // parent activity
    
}
