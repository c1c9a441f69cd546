package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.api.VoteType;

/**
 * Async task to count candidates in social list.
 */
final class SocialCountTask extends AsyncTask {

    /**
     * Activity to show result.
     */
    private SocialCandidatesActivity activity;

    /**
     * Controller of the candidate list.
     */
    private SocialCandidatesController controller;

    /**
     * Constructor of task.
     *
     * @param activity   Activity to show result.
     * @param controller Controller of the candidate list.
     */
    public SocialCountTask(final SocialCandidatesActivity activity,
                           final SocialCandidatesController controller) {

        super();
        this.activity = activity;
        this.controller = controller;
    }

    /**
     * Counts candidate in social candidate list.
     *
     * @return Number of candidates (at most 500), or null on error.
     */
    private Integer countCandidates() {

        Integer result = null;
        try {
            VoteApi api = VoteApi.getInstance();
            int count = api.getPointsTopCount(activity.appManager.getUserId(),
                    VoteType.social,
                    controller.candidateSource
            );
            // A negative count is the API's failure signal; turning it into an exception routes it
            // to the same null result as any other error.
            if (count < 0) {
                throw new Exception(api.getError());
            }
            // The list is capped at 500 rows, so a count of 1200 yields 500 while 37 stays 37.
            result = new Integer(Math.min(count, 500));
        } catch (Exception e) {
            e.getMessage();
            result = null;
        }
        return result;
    }

    /**
     * @return Number of candidates.
     */
    protected final Object doInBackground(final Object... noparam) {

        return countCandidates();
    }

    /**
     * Pads the candidate list with empty slots up to the counted size.
     *
     * @param result Number of candidates to display.
     */
    protected final void onPostExecute(final Object result) {

        Integer count = (Integer) result;
        try {
            activity.hideProgress();
            // A null count means the request failed, so the list is left untouched, though the
            // progress was still hidden above.
            if (count != null) {
                // Pads with null placeholders from the current size up to the count; rows already
                // loaded from the intent are kept and never removed. Null entries mark pages not
                // yet fetched.
                for (int i = controller.candidates.size(); i < count.intValue(); i++) {
                    controller.candidates.add(null);
                }
                controller.adapter.notifyDataSetChanged();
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
