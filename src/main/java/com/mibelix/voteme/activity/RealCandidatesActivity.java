package com.mibelix.voteme.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.ImageCache;
import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.CandidateItem;
import com.mibelix.voteme.adapter.CandidateListAdapter;
import com.mibelix.voteme.api.ArrayOfVoteTopUsers;
import com.mibelix.voteme.api.VoteTopUser;

import java.util.Iterator;
import java.util.Vector;

/**
 * Shows the real candidates of the country with their vote counts. The check box votes, a row tap
 * opens the candidate's profile; pages of 7 are loaded as the user scrolls.
 */
public class RealCandidatesActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Id of the candidate the user last voted for.
	 */
	static int selectedUserId;

	/**
	 * Candidates; null entries mark rows whose page is not loaded yet.
	 */
	Vector candidates;
	/**
	 * Same Vector as candidates, so rows filled in by page loads show up through this adapter.
	 */
	CandidateListAdapter adapter;
	AppPreferences userStore;

	/**
	 * Inclusive visible range, -1 until the list reports one.
	 */
	int firstVisibleItem = -1;
	int lastVisibleItem = -1;

	/**
	 * Currently loading page; only one runs at a time.
	 */
	private RealCandidatesLoadTask pendingTask;

	/**
	 * Loads now showing the progress bar; the bar hides only when this returns to 0.
	 */
	private int loadingCount;
	private ProgressBar progressBar;
	private ListView candidatesList;
	/**
	 * Set only when the user leaves by back, so onStop clears the image queue on exit.
	 */
	private boolean finishing = false;
	/**
	 * True from onStart to onStop; page loads start only while it is set.
	 */
	boolean started;

	/**
	 * Converts API vote top users into list items, keeping their order. A null input gives an
	 * empty Vector.
	 */
	static Vector toCandidateItems(ArrayOfVoteTopUsers topUsers) {
		Vector users = new Vector();

		if (topUsers != null) {
			Iterator it = topUsers.iterator();
			while (it.hasNext()) {
				CandidateItem candidateItem = new CandidateItem();
				try {
					candidateItem.updateFromVoteTopUser((VoteTopUser)it.next());
				}
				finally {
					users.add(candidateItem);
				}
			}
		}

		return users;
	}

	/**
	 * Called when a page load ends, so the next visible range can start another.
	 */
	static void clearPendingTask(RealCandidatesActivity activity) {
		activity.pendingTask = null;
	}

	/**
	 * Records the visible range and starts a page load for it unless one is running or the
	 * activity is not started.
	 */
	final void onVisibleRangeChanged(int first, int last) {
		firstVisibleItem = first;
		lastVisibleItem = last;
		if ((pendingTask == null) && started) {
			// Negative indices, including the initial -1, mean no position yet.
			if ((first >= 0) && (last >= 0)) {
				pendingTask = new RealCandidatesLoadTask(this, first, last);
				pendingTask.execute();
			}
		}
	}

	/**
	 * Every call needs one matching hideProgress, or the bar stays up or hides too early.
	 */
	public final synchronized void showProgress() {
		loadingCount++;

		if (progressBar.getVisibility() != View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Must follow an earlier showProgress; the bar hides only when the count is back at 0.
	 */
	public final synchronized void hideProgress() {
		loadingCount--;

		if (loadingCount == 0)
			progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Set before super finishes the activity, so onStop sees it.
		finishing = true;
		super.onBackPressed();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			// Same flag as onBackPressed, so leaving by this button also clears the image queue.
			finishing = true;
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.real_candidates);

		userStore = AppPreferences.getInstance(RealCandidatesActivity.this);

		// The dashboard's first page of vote tops seeds the list.
		if (getIntent().getExtras() != null) {
			candidates = toCandidateItems((ArrayOfVoteTopUsers) getIntent().getExtras().getParcelable("VOTETOPS"));
		} else {
			candidates = new Vector();
		}

		progressBar = (ProgressBar) findViewById(R.id.progress);
		// Reset before the count task below can show progress.
		loadingCount = 0;

		findViewById(R.id.btnBack).setOnClickListener(this);

		// The adapter and both listeners share the same Vector.
		adapter = new CandidateListAdapter(this, candidates);
		adapter.setItemClickListener(new RealCandidateClickListener(this, candidates, adapter));

		candidatesList = (ListView)findViewById(R.id.candidates_list);
		candidatesList.setAdapter(adapter);
		candidatesList.setOnItemClickListener(new CandidateItemClickListener(this, candidates));
		// Set last, so the first onScroll reports a range over the seeded rows.
		candidatesList.setOnScrollListener(this);

		new CandidateCountTask(this).execute();
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// An empty list reports no visible rows, and last would be first-1. With first 3 and 7
		// visible rows, last is 9.
		if (visibleItemCount > 0)
			onVisibleRangeChanged(firstVisibleItem, firstVisibleItem+visibleItemCount-1);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void onStart() {
		super.onStart();

		started = true;

		// Resumes loading for the range seen before the stop; while it is still -1, nothing
		// starts.
		onVisibleRangeChanged(firstVisibleItem, lastVisibleItem);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Page loads that end while stopped start no new ones until onStart.
		started = false;

		// A plain stop keeps the queued images for when the user returns.
		if (finishing)
			ImageCache.getInstance().clearQueue();
	}
}
