package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.api.PointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

/**
 * Background task awarding points for sharing a photo.
 */
final class SharePhotoTask extends AsyncTask {

    /**
     * Activity showing the photo.
     */
    private ViewPhotoActivity activity;

    /**
     * @param activity activity showing the photo
     */
    SharePhotoTask(final ViewPhotoActivity activity) {

        super();
        this.activity = activity;
    }

    /**
     * Posts user points to VoteMe service.
     *
     * @return message about the awarded points or null if error occurs
     */
    private String sharePhoto() {

        String result = null;

        try {
            AppPreferences preferences = AppPreferences.getInstance(this.activity);
            VoteApi api = VoteApi.getInstance();
            PointsResponse response = api.addPoints(preferences.getUserId(), "share_photo");
            // A null response is the API's failure signal and becomes the null result.
            if (response == null) {
                throw new Exception(api.getError());
            }
            // The local point total takes the server's new value, while the message shows only the
            // points just awarded.
            preferences.getUserState().setActivityPoints(response.getNewPoints());
            result = this.activity.getString(
                    R.string.photo_shared,
                    Integer.valueOf(response.getPoints())
            );
        } catch (Exception e) {
            e.getMessage();
            result = null;
        }

        return result;
    }

    /**
     * Calls points posting.
     *
     * @return message about the awarded points or null if error occurs
     */
    protected final Object doInBackground(final Object... noparam) {

        return sharePhoto();
    }

    /**
     * Displays points sharing result to screen.
     *
     * @param result message about the awarded points or null if error occurs
     */
    protected final void onPostExecute(final Object result) {

        String output = (String) result;

        try {
            this.activity.hideProgress();
            // On error nothing is shown beyond hiding progress.
            if (output != null) {
                PopupMessage.show(this.activity.getApplicationContext(), output);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows loading progress.
     */
    protected final void onPreExecute() {

        try {
            this.activity.showProgress();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
