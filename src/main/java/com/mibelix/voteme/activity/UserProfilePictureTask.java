package com.mibelix.voteme.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

/**
 * Background task of loading profile photo.
 */
final class UserProfilePictureTask extends AsyncTask {

    /**
     * Activity showing the profile.
     */
    private UserProfileActivity activity;

    /**
     * @param activity Activity showing the profile.
     */
    UserProfilePictureTask(final UserProfileActivity activity) {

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
            String picture = activity.user.getUserState().getNormalImage();
            // An empty stored URL means the picture address must be fetched from the Facebook
            // profile first.
            if (picture.length() == 0) {
                Bundle params = new Bundle();
                params.putString("fields", "picture");
                params.putString("type", "normal");
                picture = com.facebook.android.p.b(
                        com.facebook.android.m.a().a(
                                activity.user.getFacebookId(), params, "GET"
                        )
                ).optString("picture");
            }
            // Runs for both the stored and the fetched URL; an empty URL fails into the catch and
            // yields null.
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
     * Stores the loaded picture and refreshes the profile tab.
     *
     * @param result Profile picture or null on error.
     */
    protected final void onPostExecute(final Object result) {

        Bitmap icon = (Bitmap) result;
        try {
            activity.hideProgress();
            // On failure the stored picture and profile tab keep their previous state.
            if (icon != null) {
                activity.user.getUserState().setAvatar(icon);
                activity.bindProfileTab();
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
