package com.mibelix.voteme.activity;

import com.flurry.android.FlurryAgent;
import com.mibelix.voteme.adapter.ToggleFilter;
import com.mibelix.voteme.adapter.UserItem;

final class ProfileFriendLongClickListener implements ToggleFilter {

    /**
     * Activity to get.
     */
    private ProfileActivity activity;

    /**
     * @param parent Activity to get.
     */
    ProfileFriendLongClickListener(final ProfileActivity parent) {
        super();
        this.activity = parent;
    }

    /**
     * Invites the friend at the position to the user's party, or shows
     * the party popup if the user has no party.
     *
     * @param position position of item
     * @return true if the invitation was started
     */
    public final boolean canToggle(final int position) {

        boolean result = false;
        // Inviting requires the user to have a party; an empty party name shows the popup instead
        // and returns false.
        if (this.activity.appSession.getUserState().getTeam().length() > 0) {
            UserItem item = activity.friends.get(position);
            (new PartyInviteTask(activity, true)).execute(new UserItem[]{item});
            FlurryAgent.logEvent("Profile_Friends_InviteToParty");
            result = true;
        } else {
            activity.ShowPartyPopup();
        }
        return result;
    }
}
