package com.mibelix.voteme.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background task to load photo likes.
 */
final class PhotoLoadTask extends AsyncTask {

    /**
     * ID of photo to load likes.
     */
    private String photoId;

    /**
     * Source URL of the photo to try loading.
     */
    private String fallbackUrl;

    /**
     * Activity showing the photo.
     */
    private ViewPhotoActivity activity;

    /**
     * Name of the photo.
     */
    private String photoName;

    /**
     * @param activity    activity to load likes
     * @param photoId     ID of photo to load likes
     * @param fallbackUrl source URL of the photo to try loading
     */
    public PhotoLoadTask(final ViewPhotoActivity activity,
                         final String photoId,
                         final String fallbackUrl) {

        super();
        this.activity = activity;
        this.photoId = photoId;
        this.fallbackUrl = fallbackUrl;
        // Starts empty rather than null, since onPostExecute calls length() on it.
        this.photoName = "";
    }

    /**
     * Loads the photo, its name and its likes, counting them page by page
     * and checking whether the current user liked it.
     *
     * @return photo bitmap or null on error
     */
    private Bitmap loadPhotoLikes() {

        Bitmap bitmap = null;

        try {
            // Supplies the signed-in user's Facebook id to match against the likers.
            AppPreferences preferences = AppPreferences.getInstance(activity);

            Bundle params = new Bundle();
            // One request returns the name, the image source and the first likes page.
            params.putString("fields", "id, name, source, likes");
            JSONObject object = com.facebook.android.p.b(
                    com.facebook.android.m.a().a(
                            photoId, params, "GET"
                    )
            );

            // optString gives an empty string for a missing name, so the caption is then hidden.
            this.photoName = object.optString("name");
            String imageSource = object.optString("source");
            // A missing source field falls back to the URL given by the caller.
            if (imageSource.length() == 0) {
                imageSource = this.fallbackUrl;
            }

            // Walks the likes pages: each pass counts one page and then follows to the next,
            // stopping when likes or data is absent or no next page object is returned.
            JSONObject likes = object.optJSONObject("likes");
            while (likes != null) {
                JSONArray data = likes.optJSONArray("data");
                if (data == null) {
                    break;
                }
                // The like total is accumulated in the activity's likeCount, reset to 0 in
                // onPreExecute; two pages of 25 and 3 likes give 28.
                activity.likeCount += data.length();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject userLike = data.getJSONObject(i);
                    // Marks the photo liked when the current user's Facebook id appears on any
                    // page.
                    if (userLike.optString("id").equals(preferences.getFacebookId())) {
                        ViewPhotoActivity.markPhotoLiked(activity);
                    }
                }
                likes = com.facebook.android.p.a(likes);
            }

            // The bitmap is loaded after counting, so a failure while paging loses the photo too.
            bitmap = com.facebook.android.c.a(imageSource);
        } catch (com.facebook.android.j e) {
            e.getMessage();
            // A null bitmap makes onPostExecute show the error toast instead of the photo.
            bitmap = null;
        } catch (Exception e) {
            e.getMessage();
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Calls like data loader.
     *
     * @return photo bitmap or null on error
     */
    protected final Object doInBackground(final Object... noparam) {

        return loadPhotoLikes();
    }

    /**
     * Shows the loaded photo, its name and the like count.
     *
     * @param result photo bitmap or null on error
     */
    protected final void onPostExecute(final Object result) {

        Bitmap bitmap = (Bitmap) result;
        try {
            // The progress bar hides on success and on failure alike.
            activity.progressBar.setVisibility(View.INVISIBLE);
            if (bitmap != null) {
                activity.photoBitmap = bitmap;
                activity.photoTitle = this.photoName;

                activity.photoView.setImageBitmap(bitmap);
                activity.captionView.setText(this.photoName);
                // INVISIBLE hides an empty name but keeps the caption's space in the layout.
                activity.captionView.setVisibility(this.photoName.length() > 0 ? View.VISIBLE : View.INVISIBLE);

                // Shown only when the bitmap loaded; on failure the count stays hidden and an
                // error toast is shown.
                activity.likesView.setText("" + activity.likeCount);
                activity.likesView.setVisibility(View.VISIBLE);
                activity.likeButton.setEnabled(true);
            } else {
                Toast.makeText(
                        activity,
                        R.string.error_like_photo,
                        Toast.LENGTH_SHORT
                ).show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Inits screen for long running task and resets the like count.
     */
    protected final void onPreExecute() {

        try {
            activity.progressBar.setVisibility(View.VISIBLE);
            // Clears the previous photo. The like button stays off until a bitmap arrives, and
            // after a failure it stays off.
            activity.photoView.setImageBitmap(null);
            activity.likeButton.setEnabled(false);
            // Must reset before the background count starts adding, or totals from a previous run
            // would carry over.
            activity.likeCount = 0;
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
