/*
 * Lets the user give one unit of a badge item, chosen by the BADGE_ID extra, to a friend picked
 * from a cached user search. onCreate turns the stored search results into list items and shows
 * the current stock as "x" plus the count. It starts GiftFriendsLoadTask when the stored search
 * time is older than the configured refresh period. Stock lives in the user state from
 * AppPreferences: badge 2 maps to party points and badge 3 to party votes. getItemCount,
 * removeItem and sendGift all switch on those same two ids. A loading counter drives the progress
 * bar, and the image cache queue is cleared on stop only after an explicit exit.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.ImageCache;
import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.adapter.UserListAdapter;
import com.mibelix.voteme.api.ArrayOfFindedUsers;
import com.mibelix.voteme.api.FindedUser;

import java.util.Vector;

public class GiftFriendActivity extends BaseActivity implements OnClickListener  {
	Vector friends=null;
	AppPreferences appManager;
	private ProgressBar progressBar;
	private int loadingCount;
	int badgeId;
	/**
	 * Set only by the back key or the back button, so onStop can tell leaving the screen from
	 * being covered by another one.
	 */
	private boolean exitRequested = false;
	
	// Applies the gift action that matches the current badge
	static void sendGift(GiftFriendActivity activity, int userId) {
		// Takes one unit off the stock. For example, 5 party points become 4 through
		// removeItem(4); any badge other than 2 or 3, including the default -1, changes nothing.
		switch (activity.badgeId) {
		case 2:
			activity.removeItem(activity.getItemCount() - 1);
			break;
		case 3:
			activity.removeItem(activity.getItemCount() - 1);
			break;
		}
	}
	
	   static Vector convertUsers(ArrayOfFindedUsers findedusers) {
	        Vector users = new Vector();
	        // A null result gives an empty Vector, so friends is never null after onCreate.
	        if(findedusers!=null) for (FindedUser u:(Iterable<FindedUser>)findedusers) {
	                UserItem item = new UserItem();
	                try {
	                	item.setId(u.getUserId());
	                	item.setFacebookId(u.getFacebookId());
	                	// Every converted user starts out selected.
	                	item.setSelected(true);
	                	item.getUserState().setName(u.getName());
	                	item.getUserState().setState(u.getState());
	                	item.getUserState().setCity(u.getCity());
	                	item.getUserState().setSmallImage(u.getPictureUrl());
	                	item.getUserState().setTeams(u.getUserTeams());
	                } finally {
			            // The item is added even when a setter throws, before that exception
			            // leaves the method.
			            users.add(item);
			        }
	        }
	        return users;
	    }
	   
    /**
     * Only the last item is ever removed, so the badge's stock becomes position.
     */
    final void removeItem(int position) {
		switch (this.badgeId) {
		case 2:
			appManager.getUserState().setPartyPoints(position);
			break;
		case 3:
			appManager.getUserState().setPartyVotes(position);
			break;
		}
    }

    final void updateItemCount() {
		((TextView) findViewById(R.id.item_count)).setText("x"+getItemCount());
    }
    
    final int getItemCount() {
    	int count = 0;
    	
		switch (this.badgeId) {
		case 2:
			// Any other badge id leaves count at 0, so the caption reads "x0".
			count = appManager.getUserState().getPartyPoints();
			break;
		case 3:
			count = appManager.getUserState().getPartyVotes();
			break;
		}
    	return count;
    }
    
	final void setupFriendsList() {
		ListView lv = (ListView) findViewById(R.id.friends_list);
		if (lv != null) {
			// Without this check there would be no adapter for the list, and item clicks would do
			// nothing.
			if (friends != null) {
				UserListAdapter adapter = new UserListAdapter(this, friends,
						R.drawable.button_normal_x, R.string.gift);
				lv.setAdapter(adapter);
				adapter.setFilter(new GiftItemClickListener(this));
				lv.setOnItemClickListener(new FriendClickListener(this));
			}
		}
	}
	
	public final synchronized void showProgress() {
		loadingCount++;
		if (progressBar.getVisibility()!=View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * The bar hides only when every showProgress has been matched; with two loads running, the
	 * first hide leaves it visible.
	 */
	public final synchronized void hideProgress() {
		loadingCount--;
		if (loadingCount==0) 
			progressBar.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onBackPressed() {
		exitRequested = true;
		super.onBackPressed();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			exitRequested = true;
			finish();
			break;
		case R.id.btnTips:
			Intent intent = new Intent(this, TipsActivity.class);
			intent.putExtra("TIP_CAPTION",R.string.tip_other_button_title);
			intent.putExtra("TIP_TEXT",R.string.tip_other_button_text);
		    startActivity(intent);
		    break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_friend);

		appManager = AppPreferences.getInstance(this);
		friends = convertUsers(appManager.getUserState().getSearchUsers());
		
		Intent intent = getIntent();
		// -1 marks a missing badge, which gets stock 0 and no gift action; the caption and icon
		// fall back to the team player resources.
		badgeId = intent.getIntExtra("BADGE_ID", -1);
		((TextView) findViewById(R.id.item_caption)).setText(
				intent.getIntExtra("BADGE_TEXT_ID",(R.string.team_player_caption)));
		((TextView) findViewById(R.id.item_button)).setBackgroundResource(
				intent.getIntExtra("BADGE_ICON_ID",(R.drawable.item_icon_team_player_big)));
		
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnTips).setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		loadingCount = 0;

		updateItemCount();
		setupFriendsList();
		
		int checkPeriod = getResources().getInteger(R.integer.FRIENDS_UPDATE_PERIOD);
		long lastCheckTime = appManager.getUserState().getSearchTime();
		long currentTime = System.currentTimeMillis();
		// The stored search time and the resource value are both compared as milliseconds. With a
		// period of 60000, a search made 90000 ms ago triggers a reload, while one made 30000 ms
		// ago keeps the cached list.
		if (currentTime - lastCheckTime > checkPeriod) {
			new GiftFriendsLoadTask(this).execute();
		}

	}

	@Override
	protected void onStop() {
		// Opening the tips screen or going to the background stops the activity without clearing
		// the queue.
		if (exitRequested)
			ImageCache.getInstance().clearQueue();
		super.onStop();
	}
}
