package com.mibelix.voteme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mibelix.voteme.adapter.UserItem;

/**
 * Click handler for the party tab's member list. partyMembers is read from the activity on each
 * click, so a list replaced after binding is still the one used.
 */
final class PartyMemberClickListener implements AdapterView.OnItemClickListener {

    /**
     * Activity to call.
     */
    private ProfileActivity activity;

    /**
     * @param activity redirection activity
     */
    PartyMemberClickListener(final ProfileActivity activity) {

        super();
        this.activity = activity;
    }

    /**
     * Opens the profile of the clicked party member (the list has a header row).
     *
     * @param parent   container
     * @param view     view of the item
     * @param position position of the item
     * @param id       ID of the item
     */
    public final void onItemClick(final AdapterView parent,
                                  final View view,
                                  final int position,
                                  final long id) {
        // Position 0 is the header row, so item n maps to partyMembers index n - 1; clicking the
        // header would read index -1 and throw.
        UserItem user = activity.partyMembers.get(position - 1);
        Intent intent = new Intent(this.activity, UserProfileActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("user_data", user);
        intent.putExtras(b);
        this.activity.startActivity(intent);
    }
}
