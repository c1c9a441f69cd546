package com.mibelix.voteme.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.adapter.FeedAdapter;
import com.mibelix.voteme.api.ArrayOfWatchedItems;
import com.mibelix.voteme.billing.BillingManager;
import com.mibelix.voteme.view.TextViewProfile;
import com.flurry.android.FlurryAgent;

/**
 * This activity class shows buttons which leads the user to other activities.  	 
 */
public class DashboardActivity extends BaseActivity implements OnClickListener {
	
	TextViewProfile profileButton;
	TextViewProfile realCandidatesButton;
	TextViewProfile socialCandidatesButton;

	com.mibelix.voteme.AppPreferences appSession;
	Bundle extras;

	private ProgressBar progressBar;
	private int pendingRequests;

	private TextView feedCountView;

	/**
	 * Shows other screens.
	 * 
	 * @param forcedChange
	 */
	private void openProfile(boolean forcedChange) {
		UserState userState = appSession.getUserState();
		if (userState.isCandidate()) {
			// is candidate, open profile
			startActivity(new Intent(DashboardActivity.this, ProfileActivity.class));
			return;
		}
		
		// The prompt opens when a change is forced or the user has not yet been recorded as asked.
		if (forcedChange || !appSession.isSuggestCandidate()) {
			// open a prompt window
			startActivityForResult(new Intent(DashboardActivity.this, CandidateOrWatcherActivity.class), 346);
		}
		else {
			// is watcher, open profile
			startActivity(new Intent(DashboardActivity.this, ProfileActivity.class));
		}
	}

	/**
	 * Shows the progress bar
	 */
	public final synchronized void showProgress() {
		pendingRequests ++;
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides the progress bar
	 */
	public final synchronized void hideProgress() {
		pendingRequests --;
		if (pendingRequests == 0) {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Handles result from candidate or watcher dialog.
	 * Handles result from settings activity.
	 * 
	 * @see android.app.Activity#onActivityResult(int, int, Intent)
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Request codes 345 to 347 must match the codes passed to startActivityForResult in
			// this class.
			case 345: // dashboard settings
				switch (resultCode) {
					case 100: // logout
						Intent intent = new Intent(DashboardActivity.this, FacebookActivity.class);
						intent.putExtra("LOGOUT", true);
						startActivity(intent);
						finish();
						break;
					case 200: // delete campaign
						// delete campaign and enter the profile editor
						openProfile(true);
						break;
				}
				break;
				
			case 346: // candidate or watcher
				// remember watcher
				appSession.setSuggestCandidate(true);
				appSession.savePreferences();
				// show corresponding page
				openProfile(false);
				break;

			case 347: // view watched items
				if (resultCode == 100) {
					// Result code 100 replaces the cached watched items so later screens get the
					// updated list through extras.
					Bundle resultExtras = data.getExtras();
					ArrayOfWatchedItems watchedItems = (ArrayOfWatchedItems)resultExtras.getParcelable("WATCHEDITEMS");
					if (extras == null) extras = new Bundle();
					extras.putParcelable("WATCHEDITEMS", watchedItems);
				}
				break;
		}
	}

	/**
	 * Shows other screens
	 * 
	 * @see android.view.View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dashboardSettings:
				startActivityForResult(new Intent(DashboardActivity.this, SettingsActivity.class), 345);
				break;

			case R.id.dashboardProfile:
				openProfile(false);
				break;

			case R.id.dashboardRealCand: {
				Intent intent = new Intent(DashboardActivity.this, RealCandidatesActivity.class);
				// The dashboard's own extras, including the watched items, are forwarded to each
				// list screen; without extras the screen gets none.
				intent.replaceExtras(extras);
				startActivity(intent);
				break;
			}

			case R.id.dashboardSocialCand: {
				Intent intent = new Intent(DashboardActivity.this, SocialCandidatesActivity.class);
				intent.replaceExtras(extras);
				startActivity(intent);
				break;
			}

			case R.id.dashboardPromotion:
				startActivity(new Intent(DashboardActivity.this, PromotionActivity.class));
				break;
			case R.id.dashboardFeed: {
				Intent intent = new Intent(DashboardActivity.this, FeedActivity.class);
				intent.replaceExtras(extras);
				startActivityForResult(intent, 347);
				// The tag marks the feed as seen; onStart then hides the new-items badge.
				feedCountView.setTag(new Boolean(true));
				
				// send statistics - Feed viewed
				FlurryAgent.logEvent("Feed_Viewed");
				break;
			}
		}
	}
	
	/**
	 * Calls the super and builds the UI
	 * 
	 * @see android.app.Activity#onCreate(Bundle)
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		// initialize billing manager
		BillingManager.getInstance(getApplicationContext()).initialize();

		appSession = com.mibelix.voteme.AppPreferences.getInstance(this);

		extras = getIntent().getExtras();

		progressBar = (ProgressBar)findViewById(R.id.progress);
		pendingRequests = 0;

		profileButton = (TextViewProfile)findViewById(R.id.dashboardProfile);
		realCandidatesButton = (TextViewProfile)findViewById(R.id.dashboardRealCand);
		socialCandidatesButton = (TextViewProfile)findViewById(R.id.dashboardSocialCand);

		feedCountView = (TextView)findViewById(R.id.feed_count);

		profileButton.setOnClickListener(this);

		realCandidatesButton.setOnClickListener(this);
		socialCandidatesButton.setOnClickListener(this);
		findViewById(R.id.dashboardSettings).setOnClickListener(this);
		findViewById(R.id.dashboardPromotion).setOnClickListener(this);
		findViewById(R.id.dashboardFeed).setOnClickListener(this);
		// The new-items badge is only set up when extras carry the watched items.
		if (getIntent().getExtras() != null) {
			ArrayOfWatchedItems watchedItems = (ArrayOfWatchedItems)getIntent().getExtras().getParcelable("WATCHEDITEMS");
			FeedAdapter feedAdapter = new FeedAdapter(this, watchedItems, appSession.getLastWatchedTime());

			int feedCount = feedAdapter.countNewItems();

			if (feedCount > 0) {
				feedCountView.setText("" + feedCount);
				feedCountView.setVisibility(View.VISIBLE);
			}
			else {
				feedCountView.setText(null);
				feedCountView.setVisibility(View.INVISIBLE);
			}
		}
		
		// upload facebook friend list
		new UploadFriendsTask(this).execute();
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Calls the super and updates the user's points and user's thumbnail
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		Bitmap facebookAvatar = appSession.getUserState().getAvatar();
		// A recycled bitmap cannot be drawn, so it is treated like a missing avatar and fetched
		// again.
		if (facebookAvatar != null && !facebookAvatar.isRecycled()) {
			profileButton.setMaskSource(facebookAvatar);
		} else {
			// send request to get thumbnail
			new DashboardPhotoTask(DashboardActivity.this).execute();
		}
		// These tasks run on every start, so data is refreshed each time the dashboard returns to
		// view.
		new LoadVoteTopPhotoTask(DashboardActivity.this).execute();
		new LoadTopUserPhotoTask(DashboardActivity.this).execute();
		new InvitePromptTask(DashboardActivity.this).execute();
		new DashboardPointsTask(DashboardActivity.this).execute();
		
		// Once the feed has been opened, the badge stays hidden on every later start.
		if (feedCountView.getTag() != null) {
			feedCountView.setVisibility(View.INVISIBLE);
		}
	}
}
