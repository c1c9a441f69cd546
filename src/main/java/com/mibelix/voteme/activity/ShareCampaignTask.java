/*
 * Posts a fixed campaign message to the user's Facebook feed on a background thread. It then asks
 * the vote service to award points for it, stores the new point total in the session's user state
 * and formats a message with the points awarded. On the UI thread the progress is hidden. On
 * success the message pops up and a CandidateFinishRunnable is posted three seconds later. On
 * failure the activity's share task is cleared and a connection error toast is shown.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.mibelix.voteme.R;
import com.mibelix.voteme.api.PointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

import org.json.JSONObject;

final class ShareCampaignTask extends AsyncTask {

    /**
     * Activity to show result.
     */
    final CandidateOrWatcherActivity activity;

    ShareCampaignTask(final CandidateOrWatcherActivity activity) {
        this.activity = activity;
    }

    /**
     * Shares campaign in Facebook and awards points for this action.
     *
     * @return Status message (or null if something went wrong).
     */
    private String shareCampaign() {
        String result = null;
        try {
            VoteApi api = VoteApi.getInstance();

            // The caption, description, link and picture of the post all come from string
            // resources.
            Bundle params = new Bundle();
            params.putString("name", activity.getString(R.string.share_news_facebook_caption));
            params.putString("description", activity.getString(R.string.share_news_facebook_message));
            params.putString("link", activity.getString(R.string.app_site));
            params.putString("picture", activity.getString(R.string.picture_icandidate));

            JSONObject jsonObject = com.facebook.android.p.b(
                    com.facebook.android.m.a().a("me/feed", params, "POST")
            );

            // A null parsed response counts as a failed post, and the exception turns it into a
            // null result.
            if (jsonObject == null) {
                throw new Exception(activity.getString(R.string.error_sharing_info_facebook));
            }

            // Points are requested only after the feed post returned a response; a null answer
            // carries the service's error text into the exception.
            PointsResponse response = api.addPoints(this.activity.appSession.getUserId(), "share_start_compaign");
            if (response == null) {
                throw new Exception(api.getError());
            }

            // The stored total is replaced with the service's new total, while the message below
            // shows only the points awarded by this share.
            activity.appSession.getUserState().setActivityPoints(response.getNewPoints());

            result = activity.getString(
                    R.string.share_start_compaign,
                    Integer.valueOf(response.getPoints())
            );
        } catch (com.facebook.android.j e) {
            // Both catches yield null, which onPostExecute treats as failure.
            e.getMessage();
            result = null;
        } catch (Exception e) {
            e.getMessage();
            result = null;
        }
        return result;
    }

    /**
     * Delegates to asynchronous share method.
     *
     * @param noparam no parameters
     * @return result text to show
     */
    protected final Object doInBackground(final Object... noparam) {

        return shareCampaign();
    }

    /**
     * Shows the result message, or an error if sharing failed.
     *
     * @param result status message or null on error
     */
    protected final void onPostExecute(final Object result) {

        String message = (String) result;
        try {
            activity.hideProgress();
            if (message != null) {
                // The message pops up first, and the runnable runs 3000 ms later on the handler of
                // the thread that calls onPostExecute.
                PopupMessage.show(activity.getApplicationContext(), message);
                (new Handler()).postDelayed(new CandidateFinishRunnable(this), 3000L);
            } else {
                activity.clearShareTask();
                Toast.makeText(
                        activity.getApplicationContext(),
                        R.string.connection_general_error,
                        Toast.LENGTH_SHORT
                ).show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Displays user interface to show the operation is running.
     */
    protected final void onPreExecute() {

        try {
            activity.showProgress();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
