package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

/**
 * Background task sending a friend's party invitation to the service.
 */
final class PartyInviteTask extends AsyncTask {

    /**
     * Invite flag passed to the service; a confirmation is shown when set.
     */
    private boolean invite;

    /**
     * Profile activity to show progress.
     */
    private ProfileActivity activity;

    /**
     * Sets profile activity and invite flag.
     *
     * @param activity the profile activity to set
     * @param invite   invite flag
     */
    public PartyInviteTask(final ProfileActivity activity,
                           final boolean invite) {
        super();
        // The activity supplies the session user id and the progress bar, and it is used from both
        // the background and the UI thread.
        this.activity = activity;
        this.invite = invite;
    }

    /**
     * Sends the invitation for the first given user.
     *
     * @return true if the service accepted the invitation
     */
    private Boolean inviteFriend(final UserItem... params) {

        Boolean result = null;

        try {
            // Only the first user is invited; a missing or empty array counts as failure.
            if ((params != null) && (params.length != 0)) {
                VoteApi api = VoteApi.getInstance();
                // With invite false the same call takes the user out of the party instead; the
                // caller's id comes from the activity's session.
                if (!api.inviteToTeam(activity.appSession.getUserId(), params[0].getId(), invite)) {
                    api.getError();
                    result = false;
                } else {
                    result = true;
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.getMessage();
            // Any failure becomes false, so onPostExecute never unboxes null.
            result = false;
        }

        return result;
    }

    /**
     * Runs the invitation.
     *
     * @return true if the service accepted the invitation
     */
    protected final Object doInBackground(final Object... params) {

        // The cast holds only when execute is given a UserItem array as its argument array.
        return inviteFriend((UserItem[]) params);
    }

    /**
     * Shows progress to user.
     */
    protected final void onPreExecute() {

        try {
            activity.showProgress();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows a confirmation when the friend was invited.
     *
     * @param result invitation result
     */
    protected final void onPostExecute(final Object result) {

        Boolean success = (Boolean) result;

        try {
            // Balances the showProgress of onPreExecute, so the activity's shared load counter
            // drops back.
            activity.hideProgress();
            // Result is never null, so unboxing is safe; the confirmation appears only for a
            // successful invite with the flag set.
            if (success && invite) {
                PopupMessage.makeToast(
                        activity.getApplicationContext(),
                        activity.getString(R.string.invited_friend)
                ).show();
            }
            // A removed member leaves the cached party info, which the reopened profile refills from.
            if (success && !invite) {
                new ProfileFriendsTask(activity).execute();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
