/*
 * Shows a two-tab feed screen whose two tab pages are inflated once in onCreate and swapped into a
 * single content area by selectTab. Selecting a tab stores the current time in AppPreferences as
 * that tab's last-seen time. onCreate reads both stored times before any tab is selected, so the
 * list adapter compares items against the previous visit. The first tab's list is filled from a
 * parcelable in the launching intent, with a badge counting new items. showProgress and
 * hideProgress share a counter so the progress bar stays up until every show has been matched by a
 * hide.
 */
package com.mibelix.voteme.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.FeedAdapter;
import com.mibelix.voteme.api.ArrayOfWatchedItems;

public class FeedActivity extends BaseActivity implements OnClickListener {
    private ProgressBar progressBar;
    /**
     * currentTab indexes both tabIds and tabViews; it starts at 0 and onCreate may replace it from
     * saved state.
     */
    private int loadingCount,currentTab=0;
    private ViewGroup contentZone;
    private ViewGroup tabViews[];
    /**
     * Header ids in the same order as tabViews, so index 0 is the news page and index 1 the
     * updates page.
     */
    private int tabIds[]={R.id.tab1, R.id.tab2};

    ListView updatesListView,newsListView;
    TextView noFeedView,pointlogCountView,watchedCountView;
    long lastWatchedTime,lastPointsTime;
    
    private AppPreferences appManager;
    
    /**
     * Needs contentZone, tabViews and appManager to be set, which is why onCreate calls it only
     * after building both pages.
     */
    private void selectTab(int tabIndex) {
        contentZone.removeAllViews();
        contentZone.addView(tabViews[tabIndex]);

        // The old header is looked up before currentTab is reassigned; otherwise only the new
        // header would be touched. On the first call old and new are the same header, so it is
        // reset and then bolded.
        TextView oldTab=(TextView)findViewById(tabIds[currentTab]);
        oldTab.setBackgroundDrawable(null);
        oldTab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        oldTab.invalidate();
        currentTab=tabIndex;
        
        TextView newTab = (TextView) findViewById(tabIds[currentTab]);
        newTab.setBackgroundResource(R.drawable.profile_tab_bar_bgarrow);
        newTab.setTypeface(newTab.getTypeface(), Typeface.BOLD);
        newTab.invalidate();
        contentZone.invalidate();
        // Each selection stamps and saves the last-seen time for the opened tab, so reopening the
        // screen treats anything older as already seen.
        switch (currentTab) {
        case 0:
        	appManager.setLastWatchedTime(System.currentTimeMillis());
        	appManager.savePreferences();
        	break;
		case 1:
			appManager.setLastPointsTime(System.currentTimeMillis());
			appManager.savePreferences();
			break;
		}
    }

    
	/**
	 * Nested loads stack: two showProgress calls make the count 2, and the bar hides only after
	 * the second hideProgress brings it back to 0.
	 */
	public final synchronized void showProgress() {
		loadingCount++;
		if (progressBar.getVisibility()!=View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
	}

	public final synchronized void hideProgress() {
		loadingCount--;
		if (loadingCount==0) 
			progressBar.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.tab1:
			selectTab(0);
			break;
		case R.id.tab2:
			selectTab(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed);
		
		appManager = AppPreferences.getInstance(this);
		// Both times are read before selectTab at the end of setup overwrites the stored value
		// with the current time.
		lastWatchedTime = appManager.getLastWatchedTime();
		lastPointsTime = appManager.getLastPointsTime();
		
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt("VIEW_POSITION",
					0);
		}
		
		loadingCount = 0;
		
		progressBar = (ProgressBar)findViewById(R.id.progress);
		
		contentZone=(ViewGroup)findViewById(R.id.viewzone);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.tab1).setOnClickListener(this);
		findViewById(R.id.tab2).setOnClickListener(this);

		tabViews=new ViewGroup[tabIds.length];
		tabViews[0] = (ViewGroup)getLayoutInflater().inflate(R.layout.feed_news, null);
		tabViews[1] = (ViewGroup)getLayoutInflater().inflate(R.layout.feed_updates, null);
		// Shows the restored or default tab before the list views are looked up, since those
		// lookups search the detached page view groups directly.
		selectTab(currentTab);

		noFeedView = (TextView)tabViews[0].findViewById(R.id.no_feed);
		newsListView = (ListView)tabViews[0].findViewById(R.id.feed_list);
		watchedCountView = (TextView)findViewById(R.id.watched_count);
		
		// The news list is filled only when the intent carries extras, read under the key
		// "WATCHEDITEMS".
		if (getIntent().getExtras()!=null) {
			ArrayOfWatchedItems watchedItems = (ArrayOfWatchedItems)getIntent().getExtras().getParcelable("WATCHEDITEMS");
			FeedAdapter adapter = new FeedAdapter(this, watchedItems, lastWatchedTime);
			newsListView.setAdapter(adapter);
			newsListView.setOnItemClickListener(adapter);
			if (newsListView.getCount()==0) 
				noFeedView.setVisibility(View.VISIBLE);
			
			// For example, 3 new items set the badge text to "3"; zero clears and hides it.
			int newCount = adapter.countNewItems();
			if (newCount>0) {
				watchedCountView.setText(""+newCount);
				watchedCountView.setVisibility(View.VISIBLE);
			} else {
				watchedCountView.setText(null);
				watchedCountView.setVisibility(View.INVISIBLE);
			}
		}
		
		updatesListView = (ListView)tabViews[1].findViewById(R.id.feed_list);
		pointlogCountView = (TextView)findViewById(R.id.pointlog_count);

		new LoadWatchedItemsTask(this).execute();
		new FeedLoadTask(this).execute();
		
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key onCreate reads, so the selected tab survives recreation.
		outState.putInt("VIEW_POSITION",
				currentTab);
	}
	
}
