/*
 * Loads one user's account bundle off the main thread and feeds it to the profile screen.
 * onPreExecute shows the activity's progress, doInBackground fetches the bundle and writes it into
 * activity.user and activity.partyMembers, and onPostExecute hides progress, refreshes all tabs
 * only when a bundle arrived, then starts UserProfilePictureTask. The picture load therefore
 * begins after the profile load ends, whether or not that load succeeded.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.api.AccountBundleResponse;
import com.mibelix.voteme.api.VoteApi;

// Image loading has to go second to profile loading
final class UserAccountLoadTask extends AsyncTask
{

    UserAccountLoadTask(UserProfileActivity parentActivity)
    {
        super();
        activity = parentActivity;
    }

    // Overridables
    @Override
    protected Object doInBackground(Object... params)
    {
        // Runs on the worker thread and returns null when the call fails or throws.
        return loadProfile();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        AccountBundleResponse profile = (AccountBundleResponse)result;

        try {
            activity.hideProgress();
            if (profile != null) {
                // Tab was loaded, show all of it
                activity.refreshAllTabs();
            }
            // Make tab refresh subtasks cascading
            new UserProfilePictureTask(activity).execute(new Void[0]);
        } catch (Exception e) {
            // An exception from the UI calls is caught and dropped here, so the picture task is
            // not started after one.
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
    private AccountBundleResponse loadProfile()
    {
        AccountBundleResponse profile = null;
        try {
            VoteApi api = VoteApi.getInstance();
            profile = api.getAccountMacroInfo(activity.user.getId(), "small");
            // A null bundle becomes an exception carrying the API's error text, which skips the
            // two updates below; the catch swallows it and null is returned.
            if (profile == null) {
                throw new Exception(api.getError());
            }
            activity.user.updateFromProfile(profile);
            // Get the party members as well
            activity.partyMembers =
                        UserProfileActivity.toUserItems(activity.user.getUserState().getFoundUsers());
        } catch (Exception e) {
            e.getMessage();
        }
        return profile;
    }

    private UserProfileActivity activity;

}
