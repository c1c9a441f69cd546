/*
 * Handles a tap on a social candidate row. If the candidate's id equals the current user's id, a
 * toast is shown instead of a profile. Otherwise the candidate is wrapped in a UserItem, passed as
 * the "user_data" parcelable to UserProfileActivity, and a Flurry event is logged.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.CandidateItem;
import com.mibelix.voteme.adapter.UserItem;

import java.util.Vector;

final class SocialCandidateClickListener
        implements AdapterView.OnItemClickListener {

    /**
     * Vector of candidates.
     */
    private Vector candidates;

    /**
     * Activity.
     */
    private SocialCandidatesActivity activity;

    public SocialCandidateClickListener(final SocialCandidatesActivity activity,
                                        final Vector candidates) {
        super();
        this.activity = activity;
        this.candidates = candidates;
    }

    /**
     * Opens the clicked candidate's profile, or tells the user it is their own.
     */
    public final void onItemClick(final AdapterView parent,
                                  final View view,
                                  final int position,
                                  final long id) {
        try {
            // The vector can hold null slots that SocialCountTask adds to reach the counted size,
            // so a tap on an unloaded row does nothing. A position past the end throws
            // ArrayIndexOutOfBoundsException, which is caught below.
            CandidateItem item = (CandidateItem) this.candidates.get(position);
            if (item != null) {
                if (item.getId() == this.activity.appManager.getUserId()) {
                    Toast.makeText(this.activity,
                            R.string.open_my_profile,
                            Toast.LENGTH_SHORT
                    ).show();
                } else {
                    UserItem user = new UserItem(item);
                    Intent intent = new Intent(this.activity, UserProfileActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("user_data", user);
                    intent.putExtras(b);
                    this.activity.startActivity(intent);
                    // The event is logged only when another user's profile is opened, not for the
                    // own-profile toast.
                    FlurryAgent.logEvent("Soccandid_Profile_Viewed");
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // skip
        }
    }
}
