/*
 * Shows three candidate leaderboards (country, state and friends) in one ListView, each backed by
 * its own SocialCandidatesController that holds that tab's adapter, click listeners and visible
 * range. Tab clicks go through selectTab, which rebinds the list to the current controller and
 * asks it to load, while scroll callbacks pass the visible range to that same controller.
 * showProgress and hideProgress share a counter of pending loads, so the progress bar hides only
 * when the counter returns to zero. The selected tab is saved and restored across recreation, and
 * the image cache queue is cleared on stop only when the user is leaving the screen.
 */
package com.mibelix.voteme.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.ImageCache;
import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.CandidateItem;
import com.mibelix.voteme.adapter.MenuAdapter;
import com.mibelix.voteme.api.ArrayOfTopUsers;
import com.mibelix.voteme.api.PointsTopScope;
import com.mibelix.voteme.api.TopUser;
import com.flurry.android.FlurryAgent;

import java.util.Iterator;
import java.util.Vector;

public class SocialCandidatesActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	// cached list with separate controllers
	private int[] tabIds = {R.id.tab1, R.id.tab2, R.id.tab3};
	/**
	 * Index into tabIds; getCurrentList also maps it to a controller (0 country, 1 state, 2
	 * friends), and it is saved under "VIEW_POSITION".
	 */
	private int currentTab = 0;
	private SocialCandidatesController countryCandidates;
	private SocialCandidatesController stateCandidates;
	private SocialCandidatesController friendCandidates;
	
	/**
	 * Counts showProgress calls not yet matched by hideProgress.
	 */
	private int loadingCount;
	private ProgressBar progressBar;
	private ListView candidatesList;
	/**
	 * Set by the back key or btnBack so that onStop knows the screen is being left rather than
	 * just covered.
	 */
	private boolean finishing = false;
	boolean started;

	AppPreferences appManager;

	/**
	 * Switches to the given tab (0, 1 or 2)
	 * @param tab index of the tab to select
	 */
	private void selectTab(int tab) {
		// unselect found tab
		TextView textView = (TextView)findViewById(tabIds[currentTab]);
		// Clears the old tab's highlight before currentTab changes; on the first call from
		// onCreate the old and new tab are the same view, which is cleared and then highlighted
		// again.
		textView.setBackgroundDrawable(null);
        textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        textView.invalidate();
        // select next tab
		currentTab = tab;
		textView = (TextView)findViewById(tabIds[currentTab]);
        textView.setBackgroundResource(R.drawable.profile_tab_bar_bgarrow); 
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.invalidate();
        
        // The single ListView is rebound to the chosen controller's adapter and listeners, so each
        // tab keeps its own data between switches.
        candidatesList.setAdapter(getCurrentList().adapter);
        candidatesList.setOnItemClickListener(getCurrentList().clickListener);
        candidatesList.setOnItemLongClickListener(getCurrentList().longClickListener);
        // A load is requested on every selection, including a click on the tab that is already
        // selected.
        getCurrentList().loadSocialCandidates();
        switch (currentTab) {
		case 0: 
			FlurryAgent.logEvent("Soccandid_USATotal_Viewed");
			break;
		case 1: 
			FlurryAgent.logEvent("Soccandid_States_Viewed");
			break;
		case 2: 
			FlurryAgent.logEvent("Soccandid_Friends_Viewed");
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the command menu for the given candidate
	 */
	static void showCandidateCommands(SocialCandidatesActivity activity, CandidateItem candidate) {
		// The candidate is stored on the activity before the menu opens; isFriend chooses which
		// command array is shown and is also passed to the listener.
		activity.selectedCandidate = candidate;
		boolean isFriend = activity.appManager.getUserState().hasFollow(activity.selectedCandidate.getId());
		int commands = isFriend ? R.array.user_commands2 : R.array.user_commands;
		MenuAdapter commandsAdapter = new MenuAdapter(activity, commands);
		SocialCandidatesActionListener listener = new SocialCandidatesActionListener(activity, isFriend);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(true);
		builder.setAdapter(commandsAdapter, listener);
		builder.create().show();
	}

	/**
	 * Converts each TopUser into a CandidateItem in iteration order; a null input gives an empty
	 * Vector.
	 */
	static Vector toCandidateItems(ArrayOfTopUsers topUsers) {
		Vector users = new Vector();

		if (topUsers != null) {
			Iterator it = topUsers.iterator();
			while (it.hasNext()) {
				CandidateItem candidateItem = new CandidateItem();
				try {
					candidateItem.updateFromTopUser((TopUser)it.next());
				}
				finally {
					// The item is added even if updateFromTopUser throws, and the exception then
					// leaves the loop after the add.
					users.add(candidateItem);
				}
			}
		}

		return users;
	}

	/**
	 * Return a controller for current tab
	 * @return one of 3 controllers : country  candidates , state  candidates , friend  candidates
	 */
	final SocialCandidatesController getCurrentList() {
		// A tab value outside 0..2 leaves this null.
		SocialCandidatesController rv = null;
		switch(currentTab) {
		case 0 :
			rv = countryCandidates;
			break;
		case 1 :
			rv = stateCandidates;
			break;
		case 2 :
			rv = friendCandidates;
			break;
		}

		return rv;
	}
	
	public final synchronized void showProgress() {
		// For example, two loads start and the count goes to 2; the first hideProgress leaves 1
		// and the bar stays visible, and the second brings it to 0 and hides the bar.
		loadingCount++;
		
		if (progressBar.getVisibility() != View.VISIBLE) 
			progressBar.setVisibility(View.VISIBLE);
	}

	public final synchronized void hideProgress() {
		loadingCount--;
		
		if (loadingCount == 0) 
			progressBar.setVisibility(View.INVISIBLE);
	}

	
	@Override
	public void onBackPressed() {
		// Marks the screen as leaving so onStop clears the image queue.
		finishing = true;
		super.onBackPressed();
	}

	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.tab1:
			selectTab(0);
			break;
		case R.id.tab2:
			selectTab(1);
			break;
		case R.id.tab3:
			selectTab(2);
			break;
		case R.id.btnBack:
			finishing = true;
			finish();
			break;
		case R.id.btnTips: {
			Intent intent = new Intent(this, TipsActivity.class);
			// The extras carry string resource ids, not text.
			intent.putExtra("TIP_CAPTION", R.string.tip_social_candidates_title);
			intent.putExtra("TIP_TEXT", R.string.tip_social_candidates_text);
			startActivity(intent);
			FlurryAgent.logEvent("Soccandid_Tips_Viewed");
			break;
		}
		default:
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.social_candidates);

		// The tab is restored before selectTab runs at the end of onCreate.
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt("VIEW_POSITION", 0);
		}

		appManager = AppPreferences.getInstance(SocialCandidatesActivity.this);

		// create controllers
		countryCandidates = new SocialCandidatesController(this, this, PointsTopScope.country, "POINTTOPS_COUNTRY");
		stateCandidates = new SocialCandidatesController(this, this, PointsTopScope.state, "POINTTOPS_STATE");
		friendCandidates = new SocialCandidatesController(this, this, PointsTopScope.friends, "POINTTOPS_FRIENDS");
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		loadingCount = 0;
		
		findViewById(R.id.tab1).setOnClickListener(this);
		findViewById(R.id.tab2).setOnClickListener(this);
		findViewById(R.id.tab3).setOnClickListener(this);

		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnTips).setOnClickListener(this);

		candidatesList = (ListView)findViewById(R.id.candidates_list);
		candidatesList.setOnScrollListener(this);

		// Must come after the controllers and candidatesList are created, because selectTab binds
		// the list to a controller and starts a load.
		selectTab(currentTab);
	}
	
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("VIEW_POSITION", currentTab);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The range is inclusive: firstVisibleItem 3 with 5 visible items gives 3..7. Calls with
		// nothing visible are ignored.
		if (visibleItemCount > 0)
			getCurrentList().setPosition(firstVisibleItem, firstVisibleItem+visibleItemCount-1);
	}	

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void onStart() {
		super.onStart();

		started = true;

		SocialCandidatesController controller = getCurrentList();
		// Replays the controller's last stored range when the screen becomes visible again.
		controller.setPosition(controller.firstVisibleItem, controller.lastVisibleItem);
	}

	@Override
	protected void onStop() {
		super.onStop();

		started = false;

		// Opening another activity on top leaves the queue intact; only a back exit clears it.
		if (finishing)
			ImageCache.getInstance().clearQueue();
	}

	Dialog dialog;
	View rootView;

	CandidateItem selectedCandidate;
}
