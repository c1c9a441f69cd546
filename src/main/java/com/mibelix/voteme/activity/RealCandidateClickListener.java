/*
 * Handles a tap on a row of the real-candidate list. It takes the candidate at the tapped position
 * from the shared vector and starts a RealVoteTask if that candidate is not yet voted. It then
 * flags only that candidate as voted and refreshes the adapter. The vector and adapter come from
 * the caller and must describe the same list so that positions line up.
 */
package com.mibelix.voteme.activity;

import android.view.View;
import android.widget.AdapterView;

import com.flurry.android.FlurryAgent;
import com.mibelix.voteme.adapter.CandidateItem;
import com.mibelix.voteme.adapter.CandidateListAdapter;

import java.util.Vector;

final class RealCandidateClickListener
        implements AdapterView.OnItemClickListener {

    /**
     * Vector of candidates.
     */
    private Vector candidates;

    /**
     * Adapter to refresh after voting.
     */
    private CandidateListAdapter adapter;

    /**
     * Activity.
     */
    private RealCandidatesActivity activity;

    public RealCandidateClickListener(final RealCandidatesActivity activity,
                                      final Vector candidates,
                                      final CandidateListAdapter adapter) {
        super();
        this.activity = activity;
        this.candidates = candidates;
        this.adapter = adapter;
    }

    /**
     * Votes for the clicked candidate and marks only that candidate as selected.
     */
    public final void onItemClick(final AdapterView parent,
                                  final View view,
                                  final int position,
                                  final long id) {
        try {
            // An index past the end makes Vector.get throw ArrayIndexOutOfBoundsException, which
            // the catch below ignores; null entries are skipped.
            CandidateItem item = (CandidateItem) this.candidates.get(position);
            if (item != null) {
                // Tapping the already-voted candidate sends no new vote, but the flags are still
                // reset and the event still logged.
                if (!item.isVoted()) {
                    RealCandidatesActivity.selectedUserId = item.getId();
                    RealVoteTask task = new RealVoteTask(this.activity);
                    task.execute(new Integer[]{Integer.valueOf(item.getId())});
                }
                // Each non-null flag becomes whether that entry is the same object as the tapped
                // one: with three candidates and the second tapped, the flags end false, true,
                // false.
                for (Object element : candidates) {
                    CandidateItem other = (CandidateItem) element;
                    if (other != null) {
                        other.setVoted(other == item);
                    }
                }
                this.adapter.notifyDataSetChanged();
                FlurryAgent.logEvent("Realcandid_Voted");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // skip
        }
    }
}
