/*
 * Reloads a candidate's full account info from the vote server in the background. On success it
 * makes the parent profile activity load the description and then starts a CandidatePhotoTask, so
 * photo loading begins only after the info has arrived. The candidate is the first execute
 * argument; its UserState is updated in place and the same object comes back as the result.
 * Progress is shown before the request and hidden after it, and a null result shows a general
 * connection error toast instead.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.adapter.CandidateItem;
import com.mibelix.voteme.api.AccountResult;
import com.mibelix.voteme.api.VoteApi;

final class CandidateRefreshTask extends AsyncTask
{
    // Constructor
    CandidateRefreshTask(CandidateProfileActivity parentActivity)
    {
        super();
        activity = parentActivity;
    }
    
    // Overridables
    @Override
    protected Object doInBackground(Object... params)
    {
        // The cast needs the caller to pass a CandidateItem array to execute, since varargs hands
        // that array over unchanged.
        return refreshCandidate((CandidateItem[]) params);
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        CandidateItem candidate = (CandidateItem) result;
        try {
            activity.hideProgress();
            // On failure the description and photo tasks are not started and an error is shown.
            if (candidate != null) {
                // Update bio immediately after candidate info
                activity.loadDescription();
                // Photo loading is cascaded
                new CandidatePhotoTask(activity).execute(new Void[0]);
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.connection_general_error, Toast.LENGTH_SHORT).show();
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
    
    // Utils
    private static CandidateItem refreshCandidate(CandidateItem... params)
    {
        try {
            // Get all the candidate info and update user object
            VoteApi api = VoteApi.getInstance();
            // Only the first argument is used; any further items are ignored.
            AccountResult candidateInfo = api.getRealAccountInfo(params[0].getId());
            // A null answer skips every update, so the method returns null and onPostExecute shows
            // the error toast.
            if (candidateInfo != null) {
                // Update state info for the candidate
                UserState state = params[0].getUserState();
                // The basic info, profile metadata and picture list are copied one after another
                // into the same UserState the item already holds.
                state.updateFromUserInfo(candidateInfo.getAccountInfo());
                state.setProfile(candidateInfo.getAccountMetadata());
                state.setImages(candidateInfo.getAccountPictures());
                return params[0];
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }
    
    private CandidateProfileActivity activity;
    
}
