/*
 * Fetches on a background thread the server's count of "real" candidates in the country scope for
 * the current user, caps it at 500, and then pads the parent activity's candidate list with null
 * placeholders up to that count before refreshing its adapter. onPreExecute shows the activity's
 * progress indicator and onPostExecute hides it. A null result, which covers any failure, leaves
 * the list untouched.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.api.PointsTopScope;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.api.VoteType;

final class CandidateCountTask extends AsyncTask
{
    // Constructor
    CandidateCountTask(RealCandidatesActivity parentActivity)
    {
        super();
        activity = parentActivity;
    }
    
    // AsyncTask interface
    @Override
    protected Object doInBackground(Object... params)
    {
        return countRealCandidates();
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        Integer candidateCount = (Integer) result;
        try {
            activity.hideProgress();
            // Null means the count query failed or threw, so the list keeps its current size.
            if (candidateCount != null) {
                // Adjust size of the list
                for (int i = activity.candidates.size(); i < candidateCount.intValue(); ++i) {
                    activity.candidates.add(null);
                }
                activity.adapter.notifyDataSetChanged();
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
    private Integer countRealCandidates()
    {
        try {
            // Query server for the number of real candidates in the country
            VoteApi api = VoteApi.getInstance();
            int candidateCount = api.getVoteTopCount(activity.userStore.getUserId(), 
                                            VoteType.real, PointsTopScope.country);
            // A negative count is the API's error signal; the thrown exception is caught below, so
            // the method returns null.
            if (candidateCount < 0) {
                throw new Exception(api.getError());
            }
            // Limit all the requests to 500 candidates at most
            candidateCount = Math.min(candidateCount, 500);
            return new Integer(candidateCount);
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    private RealCandidatesActivity activity;
 
}
