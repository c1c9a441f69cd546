/*
 * Shows another user's profile, passed in the launching intent, as a two-page swipeable header
 * above four tabs: stats, about, photos and party. onCreate inflates every view once, restores the
 * selected tab and calls refreshAllTabs to fill them from the UserItem. Clicking a tab swaps its
 * view into viewZone and rebinds it, and the photos and party tabs start background tasks whose
 * results land in the photos and partyMembers vectors. Those loads share loadingCount through
 * showProgress and hideProgress, and the static clear methods reset the task fields. Horizontal
 * swipes, measured in onTouch, flip between the profile and about pages.
 */
package com.mibelix.voteme.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.ImageCache;
import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.PhotoAdapter;
import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.adapter.UserListAdapter;
import com.mibelix.voteme.api.ArrayOfFindedUsers;
import com.mibelix.voteme.api.FindedUser;

import java.util.Date;
import java.util.Vector;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	AppPreferences appSession;

    private ViewFlipper flipper;

    private View profileView, aboutView;
    
    /**
     * One inflated content view per tab, indexed like tabIds; showTab puts exactly one of them
     * into viewZone.
     */
    private ViewGroup [] tabViews;
    
    private ViewGroup viewZone;
    
    private ProgressBar progressBar;
    
    /**
     * Number of loads in flight; the progress bar hides only when it falls back to 0.
     */
    private int loadingCount;

    private float touchStartX;
    
    /**
     * Minimum horizontal finger travel in pixels for onTouch to treat a gesture as a swipe; set in
     * onCreate from the screen density.
     */
    private float swipeThreshold;
    
    /**
     * Index into tabIds and tabViews of the tab shown; saved as VIEW_POSITION so it survives
     * recreation.
     */
    private int currentTab = 0;
    
    UserItem user;
    
    private boolean firstStart;
    
    /**
     * Order matters: position i is the header for tabViews[i] and for the index passed to showTab.
     */
    private int [] tabIds = new int[] {
		R.id.tab1,
		R.id.tab2,
		R.id.tab3,
		R.id.tab4
    };
    
    Vector partyMembers = null;
    
    Vector photos = null;

	/**
	 * Set only when the user leaves via back or btnBack; onStop then cancels the loads instead of
	 * letting them run while the screen is merely stopped.
	 */
	private boolean finishing = false;
	
	UserAlbumsTask photosTask;
    
    UserProfileLoadTask partyTask;
	
	Dialog dialog;
	
	View dialogView;
	
	GridView gridView;
	
	/**
	 * Removes the old tab view, then un-highlights the header at the old currentTab before
	 * updating the index; swapping these steps would leave two headers bold. Needs viewZone and
	 * tabViews already set, so onCreate calls it only after inflating them.
	 */
	private void showTab(int newTab) {
		viewZone.removeAllViews();
		viewZone.addView(tabViews[newTab]);
		
		TextView current = (TextView)findViewById(tabIds[currentTab]);
		current.setBackgroundDrawable(null);
		current.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		current.invalidate();
		
		currentTab = newTab;
		current = (TextView)findViewById(tabIds[currentTab]);
		current.setBackgroundResource(R.drawable.profile_tab_bar_bgarrow);
		current.setTypeface(current.getTypeface(), Typeface.BOLD);
		current.invalidate();
		viewZone.invalidate();
	}
	
    private View.OnClickListener clickListener = new ProfileEditClickListener(this);
    
	/**
	 * Walks the view tree depth-first so every descendant, not only the root, reports touches to
	 * onTouch; otherwise a swipe starting on a child of the page would not reach it.
	 */
	private void setTouchListenerRecursive(View parent, View.OnTouchListener listener) {
		parent.setOnTouchListener(listener);
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)parent;
			for (int i = 0; i < group.getChildCount(); ++i) {
				setTouchListenerRecursive(group.getChildAt(i), listener);
			}
		} 
	}	
    
	/**
	 * Converts the found-users list into fresh, unselected UserItems in the same order; a null
	 * list yields an empty Vector rather than null, which the size check in the tab4 click relies
	 * on.
	 */
	static Vector toUserItems(ArrayOfFindedUsers udata) {
		Vector result = new Vector();

		if (udata != null) {
			for (FindedUser item: (Iterable<FindedUser>)udata) {
				UserItem newItem = new UserItem();

				try {
					newItem.setId(item.getUserId());
					newItem.setFacebookId(item.getFacebookId());
					newItem.setSelected(false);
					newItem.getUserState().setName(item.getName());
					newItem.getUserState().setState(item.getState());
					newItem.getUserState().setCity(item.getCity());
					newItem.getUserState().setSmallImage(item.getPictureUrl());
					newItem.getUserState().setTeams(item.getUserTeams());
				} finally {
					result.add(newItem);
				}
				
			}
		}
		
		return result;
	}
    
    /**
     * Reads the Integer tag onCreate puts on each flipper page (profile 0, about 1); a page
     * without such a tag counts as 0.
     */
    private int currentPageIndex() {
    	Object tag = flipper.getCurrentView().getTag();
    	if (tag instanceof Integer) 
    		return (Integer)tag;
    	return 0;
    }
	
	/**
	 * Setting photosTask to null re-enables loading on the next tab3 click and lets
	 * updatePhotosHint show the hint again.
	 */
	static void clearPhotosTask(UserProfileActivity activity) {
		activity.photosTask = null;
	}
	
	/**
	 * Runs after showTab in onCreate, so each tab view is bound once before any tab is clicked.
	 */
	final void refreshAllTabs() {
		bindProfileTab();
		bindStatsTab();
		bindAboutTab();
		bindPhotosTab();
		bindPartyTab();
	}

	/**
	 * Binds the header page with text fallbacks and the avatar, which falls back to the ImageCache
	 * entry keyed by the user id as text, e.g. id 42 is looked up as "42"; if both are null the
	 * layout's image stays. It also wires the about-page buttons and labels the watch button by
	 * whether the session user already follows this user.
	 */
	final void bindProfileTab() {
		setTextWithFallback(profileView, R.id.userNameEdit, user.getUserState().getName(), R.string.empty_user_name);
		setTextWithFallback(profileView, R.id.locationEdit, user.getUserState().getCity(), R.string.empty_location);
		setTextWithFallback(profileView, R.id.partyNameEdit, user.getUserState().getTeam(), R.string.empty_party_name);
		setTextWithFallback(profileView, R.id.pointsEdit, ""+user.getUserState().getActivityPoints(), 0);
		ImageView imageView = (ImageView)profileView.findViewById(R.id.profile_image);
		Bitmap bitmap = user.getUserState().getAvatar();
		if (bitmap == null) {
			bitmap = ImageCache.getInstance().getBitmap(""+user.getId(), null, null);
		}
		if (bitmap != null) 
			imageView.setImageBitmap(bitmap);
		
		aboutView.findViewById(R.id.button_invite).setOnClickListener(this);
		aboutView.findViewById(R.id.button_report_abuse).setOnClickListener(this);
		aboutView.findViewById(R.id.button_send_gift).setOnClickListener(this);
        TextView watchButton = (TextView)aboutView.findViewById(R.id.button_watch);
        watchButton.setOnClickListener(this);
        if (appSession.getUserState().hasFollow(user.getId())) 
        	watchButton.setText(R.string.remove_watch);
        else 
       		watchButton.setText(R.string.add_watch);
	}

	/**
	 * Numeric fields become text through "" + value; the campaign items button goes to the shared
	 * edit click listener.
	 */
	private void bindStatsTab() {
		setTextWithFallback(tabViews[0], R.id.ratingStateEdit, ""+user.getUserState().getStatePlace(), 0);
		setTextWithFallback(tabViews[0], R.id.ratingUSATotalEdit, ""+user.getUserState().getTotalPlace(), 0);
		setTextWithFallback(tabViews[0], R.id.ratingFriendsEdit, ""+user.getUserState().getFriendsPlace(), 0);
		setTextWithFallback(tabViews[0], R.id.pointsEdit, ""+user.getUserState().getActivityPoints(), 0);
		setTextWithFallback(tabViews[0], R.id.partySizeEdit, ""+user.getUserState().getTeamCount(), 0);
		setTextWithFallback(tabViews[0], R.id.capmaingItemsCount, ""+user.getUserState().getBadgeSum(), 0);
		setClickListenerRecursive(tabViews[0], R.id.campaignItemsBtn, clickListener);
	}
	
	/**
	 * The Twitter and LinkedIn rows are visible only when their strings are non-empty, while
	 * Facebook always shows; editable fields route clicks to the shared clickListener.
	 */
	private void bindAboutTab() {
		setTextWithFallback(tabViews[1], R.id.userNameEdit, user.getUserState().getName(), R.string.empty_user_name);
		setTextWithFallback(tabViews[1], R.id.stateEdit, user.getUserState().getState(), R.string.empty_state);
		setTextWithFallback(tabViews[1], R.id.cityEdit, user.getUserState().getCity(), R.string.empty_city);
		setTextWithFallback(tabViews[1], R.id.biographyEdit, user.getUserState().getBio(), R.string.empty_bio);
		setTextWithFallback(tabViews[1], R.id.programEdit, user.getUserState().getProgram(), R.string.empty_program);
		setClickListenerRecursive(tabViews[1], R.id.biographyEdit, clickListener);
		setClickListenerRecursive(tabViews[1], R.id.stateEdit, clickListener);
		setClickListenerRecursive(tabViews[1], R.id.programEdit, clickListener);
		setClickListenerRecursive(tabViews[1], R.id.facebookView, clickListener);
		setClickListenerRecursive(tabViews[1], R.id.twitterView, clickListener);
		setClickListenerRecursive(tabViews[1], R.id.linkedinView, clickListener);
		setVisible(tabViews[1], R.id.facebookView, true);
		setVisible(tabViews[1], R.id.twitterView, user.getUserState().getTwitter().length() > 0);
		setVisible(tabViews[1], R.id.linkedinView, user.getUserState().getLinkedin().length() > 0);
	}

	/**
	 * With no photos the grid is hidden and the make-photo control is wired to this activity; the
	 * adapter is set whenever the vector exists, even if empty, so rebinding after a load
	 * refreshes the grid.
	 */
	final void bindPhotosTab() {
		// update photos grid
		gridView =  (GridView)tabViews[2].findViewById(R.id.photos);
		if (photos != null && photos.size() != 0) {
			gridView.setVisibility(View.VISIBLE);
		} else {
			gridView.setVisibility(View.GONE);
			setClickListenerRecursive(tabViews[2], R.id.makePhoto, this);
		}
		updatePhotosHint();
		
		gridView = (GridView)tabViews[2].findViewById(R.id.photos);
		if (gridView != null && photos != null) {
			gridView.setAdapter(new PhotoAdapter(this, photos));
			gridView.setOnItemClickListener(new UserPhotoClickListener(this));
		}
	}
	
	static void clearPartyTask(UserProfileActivity activity) {
		activity.partyTask = null;
	}
	
	/**
	 * The hint shows only when there are no photos and no load is running, so it stays hidden
	 * while the tab3 load is in progress.
	 */
	final void updatePhotosHint() {
		View hintView = tabViews[2].findViewById(R.id.photos_hint);
		if ((photos == null || photos.size() == 0) && photosTask == null)
			hintView.setVisibility(View.VISIBLE);
		else
			hintView.setVisibility(View.GONE);
	}
	
	/**
	 * The member list gets a fresh adapter over partyMembers on every bind, so calling this after
	 * the party load shows the new members.
	 */
	final void bindPartyTab() {
		setTextWithFallback(tabViews[3], R.id.partyNameEdit, user.getUserState().getTeam(), R.string.empty_party_name);
		setTextWithFallback(tabViews[3], R.id.campaignStatusEdit, user.getUserState().getPartyStatus(), R.string.empty_campaign_status);
		setClickListenerRecursive(tabViews[3], R.id.campaignStatusEdit, clickListener);
		
		// update party members list
		ListView listView = (ListView)tabViews[3].findViewById(R.id.members_list);
		if (listView != null && partyMembers != null) {
			listView.setAdapter(new UserListAdapter(this, partyMembers, R.drawable.button_delete, -1));
			listView.setOnItemClickListener(new UserItemClickListener(this));
		}
	}
	
	/**
	 * Each started load increments the count: with two loads running it is 2, the first
	 * hideProgress leaves 1 and the bar visible, the second hides it. Each call has to be paired
	 * with one hideProgress.
	 */
	public final synchronized void showProgress() {
		++loadingCount;
		if (progressBar.getVisibility() != View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
	}
	
	public final synchronized void hideProgress() {
		--loadingCount;
		if (loadingCount == 0) 
			progressBar.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onBackPressed() {
		finishing = true;
		super.onBackPressed();
	}

	@Override
	public void onClick(View clickedView) {
		
		switch (clickedView.getId()) {
		
		case R.id.btnBack:
			finishing = true;
			finish();
			break;
		
		// Tab clicks show the view first and then rebind it, so it reflects data changed since
		// onCreate.
		case R.id.tab1:
			showTab(0);
			bindStatsTab();
			break;
			
		case R.id.tab2:
			showTab(1);
			bindAboutTab();
			break;
			
		case R.id.tab3:
			// Starts the photo load only when no task is in flight and no photos are held yet.
			if (photos.size() == 0 && photosTask == null) {
				//trigger photos load
				photosTask = new UserAlbumsTask(this);
				photosTask.execute();
			}
			showTab(2);
			bindPhotosTab();
			break;
			
		case R.id.tab4:
			showTab(3);
			bindPartyTab();
			// Reloads when no party task is running and either the member list is empty or the
			// party data is older than PARTY_UPDATE_PERIOD in milliseconds; e.g. with a period of
			// 60000 and a party time 90 s ago, 90000 > 60000 triggers a reload.
			boolean reload = false;
			if (partyTask != null) 
				reload = false;
			else {
				int updatePeriod = getResources().getInteger(R.integer.PARTY_UPDATE_PERIOD);
				long creationTime = user.getUserState().getPartyTime();
				if (partyMembers.size() == 0 || System.currentTimeMillis() - creationTime > updatePeriod) {
					reload = true;
				} 
			}
			//trigger party load
			if (reload) {
				partyTask = new UserProfileLoadTask(this);
				partyTask.execute();
			}
			break;
			
		case R.id.button_watch:
			// Requests the opposite of the current follow state, so one button both adds and
			// removes the watch.
			boolean follow = !appSession.getUserState().hasFollow(user.getId());
			FeedToggleTask task = new FeedToggleTask(this, follow);
			task.execute(new Integer[] { Integer.valueOf(user.getId()) });
			break;
		
		case R.id.button_invite:
			InviteFriendTask inviteTask = new InviteFriendTask(this);
			inviteTask.execute(new UserItem[] { user });
			break;

		case R.id.button_send_gift:
			GiftUserTask giveGift = new GiftUserTask(this, this);
			giveGift.execute();
			break;

		case R.id.button_report_abuse:
			try {
				// The report email body is filled with the current local date and this app's
				// version name from the package manager.
				PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			    emailIntent.setType("text/plain");
			    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
			    	getString(R.string.report_abuse_recipient) });
			    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.report_abuse_subject));
			    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
			    	getString(R.string.report_abuse_body, 
			    			(new Date()).toLocaleString(), 
			    			packageInfo.versionName));
		        startActivity(emailIntent);
		        break;
		   } catch (ActivityNotFoundException ex) {
		        // No installed app handles ACTION_SEND, so a toast tells the user instead.
		        Toast.makeText(UserProfileActivity.this, R.string.no_email_clients, Toast.LENGTH_SHORT).show();
		   } 
			 catch(Exception e) {
				e.getMessage();
			}
			break;
		}
	}

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);

    	// Restores the tab chosen before recreation; the default is the stats tab 0.
    	if (savedInstanceState != null) 
    		currentTab = savedInstanceState.getInt("VIEW_POSITION", 0);
    	
    	appSession = AppPreferences.getInstance(this);
		
        loadingCount = 0;
        
        firstStart = true;

        // Without extras an empty UserItem is shown, so the binds below still have a non-null
        // user.
        if (getIntent().getExtras() == null) 
        	user = new UserItem();
    	else 
	        user = getIntent().getExtras().getParcelable("user_data");
        
     	partyMembers = toUserItems(user.getUserState().getFoundUsers());
     	// Starts empty so the first tab3 click sees size 0 and triggers the photo load.
     	photos = new Vector();
        
        flipper = (ViewFlipper)findViewById(R.id.flipper);
        viewZone = (ViewGroup)findViewById(R.id.viewzone);
        
        progressBar = (ProgressBar)findViewById(R.id.progress);
        
		findViewById(R.id.tab1).setOnClickListener(this);
		findViewById(R.id.tab2).setOnClickListener(this);
		findViewById(R.id.tab3).setOnClickListener(this);
		findViewById(R.id.tab4).setOnClickListener(this);
		
		// back button 
		findViewById(R.id.btnBack).setOnClickListener(this);
		
        // swipe section
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 0.4 inch of horizontal travel from the screen's horizontal dots per inch; at 160 xdpi
        // that is 64 pixels.
        swipeThreshold = 0.4f * metrics.xdpi;
        
        profileView = (ViewGroup)getLayoutInflater().inflate(R.layout.user_profile_tab1, null);
        aboutView = (ViewGroup)getLayoutInflater().inflate(R.layout.user_profile_tab2, null);
        
        // These tags are what currentPageIndex reads to decide which way a swipe may go.
        profileView.setTag(Integer.valueOf(0));
        aboutView.setTag(Integer.valueOf(1));
        
        // The profile page listens only on itself, while the about page listens on every
        // descendant, so touches on its buttons also count toward swipes.
        profileView.setOnTouchListener(this);
        setTouchListenerRecursive(aboutView, this);
        
		flipper.addView(profileView);
        flipper.addView(aboutView);
        
        // Sized from tabIds so each header has one content view; the inflation order below must
        // match tabIds.
        tabViews = new ViewGroup[tabIds.length];
        tabViews[0] = (ViewGroup)getLayoutInflater().inflate(R.layout.profile_stats, null);
        tabViews[1] = (ViewGroup)getLayoutInflater().inflate(R.layout.profile_about, null);
        tabViews[2] = (ViewGroup)getLayoutInflater().inflate(R.layout.profile_photo_user, null);
        tabViews[3] = (ViewGroup)getLayoutInflater().inflate(R.layout.profile_party, null);
        ListView listView = (ListView)tabViews[3].findViewById(R.id.members_list);
        if (listView != null) {
			// ListView on older platforms requires headers to be added before setAdapter, which
			// bindPartyTab calls later; false makes the header unselectable.
			View header = getLayoutInflater().inflate(R.layout.profile_party_header, null);
			listView.addHeaderView(header, null, false);
        }
                
        showTab(currentTab);
        refreshAllTabs();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Saves the tab index that onCreate reads back.
    	outState.putInt("VIEW_POSITION", currentTab);
    }

	@Override
	protected void onStart() {
		super.onStart();
		
		// firstStart limits the account load to the first onStart of this instance, and it runs
		// only when the normal image string is empty.
		if (firstStart) {
			firstStart = false;
			
	        if (user.getUserState().getNormalImage().length() == 0) {
	        	//load additional info
	        	new UserAccountLoadTask(this).execute();
	        }
		}
	}
	
	@Override
	protected void onStop() {
		// When the activity is only stopped, for example by another screen on top, tasks keep
		// running; on a real exit the image cache queue is cleared and both loads are cancelled.
		if (finishing) {
			ImageCache.getInstance().clearQueue();
			if (photosTask != null)
				photosTask.cancel(false);
			if (partyTask != null)
				partyTask.cancel(false);
		}
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float touchX;
		switch(event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touchStartX = event.getX();
			break;
		
		case MotionEvent.ACTION_UP:
			touchX = event.getX();
			if (Math.abs(touchStartX - touchX) < swipeThreshold)
				// small move
				break; 
			if (touchStartX > touchX && currentPageIndex() <= 0) {
				// at left screen
		        Animation in = AnimationUtils.loadAnimation(this, R.anim.go_next_in);
		        flipper.setInAnimation(in);
		        Animation out = AnimationUtils.loadAnimation(this, R.anim.go_next_out);
		        flipper.setOutAnimation(out);
		        flipper.showNext();
		        return true;
			} else if (touchStartX < touchX && currentPageIndex() > 0) {
		        Animation in = AnimationUtils.loadAnimation(this, R.anim.go_prev_in);
		        flipper.setInAnimation(in);
		        Animation out = AnimationUtils.loadAnimation(this, R.anim.go_prev_out);
		        flipper.setOutAnimation(out);
		        flipper.showPrevious();
		        return true;
			}
			break;
		}		
		// Returning true for non-clickable views keeps them receiving the rest of the gesture
		// after ACTION_DOWN; clickable views get false so their own click handling still runs.
		return !v.isClickable();
	}
}
