package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.api.PartyInfoResponse;
import com.mibelix.voteme.api.VoteApi;

import java.util.Vector;

/**
 * Background task to load party page for profile tab.
 */
final class ProfileFriendsTask extends AsyncTask {

    /**
     * Activity showing the profile.
     */
    private ProfileActivity activity;

    /**
     * @param activity the profile activity to set
     */
    ProfileFriendsTask(final ProfileActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Loads the user's party info and stores it in the user state.
     *
     * @return list of party members or null on error
     */
    private Vector loadPartyMembers() {

        Vector result = null;

        try {
            VoteApi api = VoteApi.getInstance();
            // Requests the small party view; a null response becomes an exception and the null
            // result.
            PartyInfoResponse response = api.getPartyInfo(activity.appSession.getUserId(), "small");
            if (response != null) {
                // The party info is stored before members are derived, so the header bound
                // afterwards sees it.
                activity.appSession.getUserState().setPartyInfo(response);
                result = activity.toPartyMembers(response.getFindedUsers());
            } else {
                throw new Exception(api.getError());
            }
        } catch (Exception e) {
            e.getMessage();
            result = null;
        }

        return result;
    }

    /**
     * Runs loading party data.
     *
     * @return party data
     */
    protected final Object doInBackground(final Object... params) {

        return loadPartyMembers();
    }

    /**
     * Shows the loaded party members and refreshes the party tab.
     *
     * @param result party data to display
     */
    protected final void onPostExecute(final Object result) {

        Vector users = (Vector) result;
        try {
            activity.hideProgress();
            activity.hidePartyLoader();
            if (users != null) {
                activity.partyMembers = users;
                activity.bindHeader();
            }
            // The party tab is rebound even on failure, so it shows whatever members were held
            // before.
            activity.bindPartyTab();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows progress and the party tab loader.
     */
    protected final void onPreExecute() {

        try {
            activity.showProgress();
            // Index 3 is the party tab's loader, hidden again in onPostExecute.
            ProfileActivity.showPartyLoader(activity.tabLoaders[3]);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
