package com.mibelix.voteme.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

/**
 * Background task of loading profile photo.
 */
final class ProfilePictureTask extends AsyncTask {

    /**
     * Activity showing the profile.
     */
    private ProfileActivity activity;

    /**
     * @param activity Activity showing the profile.
     */
    ProfilePictureTask(final ProfileActivity activity) {

        this.activity = activity;
    }

    /**
     * Loads the profile picture, asking Facebook for its URL when none is stored.
     *
     * @return Profile picture or null on error.
     */
    private Bitmap loadProfilePicture() {

        Bitmap bitmap = null;

        try {
            String picture = activity.appSession.getUserState().getNormalImage();
            // An empty stored URL means the picture address must be fetched from the Facebook
            // profile first; a null URL here would throw and give a null bitmap.
            if (picture.length() == 0) {
                Bundle params = new Bundle();
                params.putString("fields", "picture");
                params.putString("type", "normal");
                picture = com.facebook.android.p.b(
                        com.facebook.android.m.a().a(
                                activity.appSession.getFacebookId(), params, "GET"
                        )
                ).optString("picture");
            }
            // Runs for both the stored and the fetched URL; if the lookup returned no picture
            // field the URL is empty and loading fails into the catch.
            bitmap = com.facebook.android.c.a(picture);
        } catch (com.facebook.android.j e) {
            e.getMessage();
            bitmap = null;
        } catch (Exception e) {
            e.getMessage();
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Calls profile picture loader.
     *
     * @return Profile picture or null on error.
     */
    protected final Object doInBackground(final Object... noparam) {

        return loadProfilePicture();
    }

    /**
     * Stores the loaded picture and refreshes the header.
     *
     * @param result Profile picture or null on error.
     */
    protected final void onPostExecute(final Object result) {

        Bitmap icon = (Bitmap) result;
        try {
            activity.hideProgress();
            // On failure the stored picture and header are left as they were; only progress is
            // hidden.
            if (icon != null) {
                activity.appSession.getUserState().setAvatar(icon);
                activity.bindHeader();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows progress.
     */
    protected final void onPreExecute() {

        try {
            activity.showProgress();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
