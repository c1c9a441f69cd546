package com.mibelix.voteme.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class CandidatePhotoTask extends AsyncTask {

    /**
     * Activity to receive the candidate.
     */
    private CandidateProfileActivity activity;

    /**
     * @param activity Activity to receive the candidate.
     */
    CandidatePhotoTask(final CandidateProfileActivity activity) {

        this.activity = activity;
    }

    /**
     * Loads the candidate's photo.
     *
     * @return Candidate photo or null on error.
     */
    private Bitmap loadCandidatePhoto() {

        Bitmap result = null;
        try {
            // Unlike the profile tasks, an empty picture URL is not looked up and simply fails to
            // null.
            result = com.facebook.android.c.a(this.activity.candidate.getUserState().getNormalImage());
        } catch (Exception e) {
            e.getMessage();
            result = null;
        }
        return result;
    }

    /**
     * Delegates actual request to photo loader.
     *
     * @return Candidate photo or null on error.
     */
    protected final Object doInBackground(final Object... noparam) {

        return loadCandidatePhoto();
    }

    /**
     * Stores the loaded photo and refreshes the fields.
     *
     * @param result Candidate photo or null on error.
     */
    protected final void onPostExecute(final Object result) {

        Bitmap bitmap = (Bitmap) result;

        try {
            this.activity.hideProgress();
            // On failure the candidate fields are left unrefreshed.
            if (bitmap != null) {
                this.activity.candidate.getUserState().setAvatar(bitmap);
                this.activity.populateFields();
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
            this.activity.showProgress();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
