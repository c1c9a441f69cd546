package com.mibelix.voteme.activity;

import android.content.Context;

import com.mibelix.voteme.adapter.CandidateListAdapter;
import com.mibelix.voteme.api.ArrayOfTopUsers;
import com.mibelix.voteme.api.PointsTopScope;

import java.util.Vector;

/**
 * Class encapsulates logic and data structures needed to populate social's
 * candidate list.
 */
final class SocialCandidatesController {

    /**
     * Array list of candidates.
     */
    Vector candidates;

    /**
     * Adapter to bind candidates to visual list.
     */
    CandidateListAdapter adapter;

    /**
     * Member providing mapping of candidate list to social candidate source constants.
     */
    PointsTopScope candidateSource;

    /**
     * Currently loading list portion.
     */
    SocialCandidatesPageTask pendingTask;

    /**
     * First visible position of the list.
     */
    int firstVisibleItem;

    /**
     * Last visible position of the list.
     */
    int lastVisibleItem;

    /**
     * Listener set on the candidate list adapter.
     */
    private CandidateClickListener selectionHelper;

    /**
     * Click listener to handle clicking on a candidate item.
     */
    SocialCandidateClickListener clickListener;

    /**
     * Activity listener.
     */
    private SocialCandidatesActivity activity;

    /**
     * Long click listener for candidate list items.
     */
    CandidateLongClickListener longClickListener;

    /**
     * @param activity Activity managing the candidate list.
     * @param context  Android context (this).
     * @param source   Candidate source constant mapping.
     * @param key      Key to fetch candidate list from initial data.
     */
    public SocialCandidatesController(final SocialCandidatesActivity activity,
                                      final Context context,
                                      final PointsTopScope source,
                                      final String key) {
        super();
        this.activity = activity;
        // Both positions start at -1 so setPosition refuses to fetch until a real, non-negative
        // position is given.
        this.firstVisibleItem = -1;
        this.lastVisibleItem = -1;
        this.candidateSource = source;


        // Without extras the list starts empty; with extras the stored top-users list under the
        // given key seeds it.
        if (this.activity.getIntent().getExtras() != null) {
            this.candidates = SocialCandidatesActivity.toCandidateItems(
                    (ArrayOfTopUsers) this.activity.getIntent().getExtras().getParcelable(key)
            );
        } else {
            this.candidates = new Vector();
        }

        // The adapter and all listeners share this same Vector, so padding or filling it elsewhere
        // is seen by each of them.
        this.adapter = new CandidateListAdapter(context, candidates);
        this.selectionHelper = new CandidateClickListener(activity, candidates, this.adapter);
        this.clickListener = new SocialCandidateClickListener(activity, candidates);
        this.longClickListener = new CandidateLongClickListener(activity, candidates);
        this.adapter.setItemClickListener(selectionHelper);
        // Allows exactly one count request per controller; later calls to loadSocialCandidates do
        // nothing.
        this.canLoad = true;
    }

    private boolean canLoad;

    /**
     * Method to kick off initial loading of the first data portion.
     */
    public final void loadSocialCandidates() {

        if (canLoad) {
            canLoad = false;
            SocialCountTask task = new SocialCountTask(this.activity, this);
            task.execute();
        }
    }

    /**
     * Called when a page task ends, so the next setPosition can start another.
     */
    final void finishLoading() {
        this.pendingTask = null;
    }

    /**
     * Method to set current portion of elements to display.
     *
     * @param first First visible position.
     * @param last  Last visible position.
     */
    public final void setPosition(final int first,
                                  final int last) {

        this.firstVisibleItem = first;
        this.lastVisibleItem = last;
        // Only one page task runs at a time, and none before the activity is started; the position
        // is still recorded so a later call can use it.
        if ((this.pendingTask == null) && this.activity.started) {
            // Negative indices, including the initial -1, mean no position yet and start nothing.
            if ((this.firstVisibleItem >= 0) && (this.lastVisibleItem >= 0)) {
                this.pendingTask = new SocialCandidatesPageTask(this.activity, this, firstVisibleItem, lastVisibleItem);
                this.pendingTask.execute();
            }
        }
    }
}
