package com.mibelix.voteme.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.ProgressHandler;
import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.adapter.CandidateNameAdapter;
import com.mibelix.voteme.adapter.PhotoAdapter;
import com.mibelix.voteme.adapter.PhotoItem;
import com.mibelix.voteme.adapter.TeamUserListAdapter;
import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.adapter.UserListAdapter;
import com.mibelix.voteme.api.ArrayOfFindedUsers;
import com.mibelix.voteme.api.ArrayOfStates;
import com.mibelix.voteme.api.FindedUser;
import com.mibelix.voteme.api.UserTeam;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Profile screen of the signed-in user. The header shows name, party, points and the candidate
 * status; the five tab buttons swap one of tabViews (stats, about, photos, party, friends) into
 * viewZone. Name, city, party name and social links are edited in dialog 3, the state in dialog 1.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * State list for dialog 1, filled by LoadStatesTask.
	 */
	static ArrayOfStates stateOptions = null;

	/**
	 * Holds the stored UserState that every tab binds from and that the edits write back to.
	 */
	AppPreferences appSession;

	Vector<UserItem> friends = null;

	/**
	 * friends and partyMembers are never null after onCreate, since toUserItems returns an empty
	 * Vector for missing data; the tab clicks rely on size().
	 */
	Vector<UserItem> partyMembers = null;

	/**
	 * Index 0 is always null: the add-photo slot.
	 */
	Vector<PhotoItem> photos = null;

	/**
	 * One loader per tab; only the party tab (3) has one.
	 */
	View [] tabLoaders;

	File tempPhotoFile = null;

	/**
	 * Modal dialog shown while the states load or a camera photo is stored.
	 */
	ProgressHandler progressHandler;

	/**
	 * Set by bindPhotosTab; refreshPhotosView needs the photos tab to have been bound once.
	 */
	PhotoAdapter photoAdapter;

	View editButton;

	private View headerView;

	/**
	 * Content of dialog 3; null until the dialog is first created.
	 */
	private View editView = null;

	private ViewGroup [] tabViews;

	private ViewGroup viewZone;

	private ProgressBar progressBar;

	/**
	 * Counts loads that are still running. The progress bar hides only when this drops back to
	 * zero.
	 */
	private int loadingCount;

	/**
	 * Index into tabIds and tabViews, 0 to 4; also saved under VIEW_POSITION.
	 */
	private int currentTab = 0;

	private boolean firstStart;

	/**
	 * The state id last sent to the server, so saveEdits sends the state only when it changed.
	 */
	private int savedStateId;

	/**
	 * Holds the tab buttons in the same order as tabViews.
	 */
	private int [] tabIds = new int[] {
		R.id.tab1,
		R.id.tab2,
		R.id.tab3,
		R.id.tab4,
		R.id.tab5
	};

	/**
	 * Fields of dialog 3, in the order editValues returns them.
	 */
	private int [] editIds = new int[] {
		R.id.nameInput,
		R.id.cityInput,
		R.id.partyInput,
		R.id.facebookInput,
		R.id.twitterInput,
		R.id.linkedinInput
	};

	private View.OnClickListener clickListener = new ProfileButtonClickListener(this);

	/**
	 * Clears the highlight from the old tab before currentTab changes, because the old id is read
	 * from currentTab. newTab must be 0 to 4.
	 */
	private void showTab(int newTab) {
		// The tab view is removed before it is added again, because a view that has a parent
		// cannot be added. This also covers picking the tab already shown.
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

	/**
	 * Converts the API result to a Vector of UserItem; a null udata gives an empty Vector. A
	 * friend is selected, which shows the add-to-party button, unless already in the user's party.
	 */
	static Vector<UserItem> toUserItems(ProfileActivity activity, ArrayOfFindedUsers udata) {
		Vector<UserItem> result = new Vector<UserItem>();
		int teamId = activity.appSession.getUserState().getTeamId();

		if (udata != null) {
			for (FindedUser item: (Iterable<FindedUser>)udata) {
				UserItem newItem = new UserItem();

				try {
					newItem.setId(item.getUserId());
					newItem.setFacebookId(item.getFacebookId());
					newItem.getUserState().setName(item.getName());
					newItem.getUserState().setState(item.getState());
					newItem.getUserState().setCity(item.getCity());
					newItem.getUserState().setSmallImage(item.getPictureUrl());
					newItem.getUserState().setTeams(item.getUserTeams());
					boolean inParty = false;
					for (UserTeam team: (Iterable<UserTeam>)item.getUserTeams())
						inParty |= team.getTeamId() == teamId;
					newItem.setSelected(!inParty);
				} finally {
					result.add(newItem);
				}
			}
		}

		return result;
	}

	/**
	 * Party members get the remove button, except the user.
	 */
	final Vector<UserItem> toPartyMembers(ArrayOfFindedUsers udata) {
		Vector<UserItem> result = toUserItems(this, udata);
		for (UserItem item: result)
			item.setSelected(item.getId() != appSession.getUserId());
		return result;
	}

	/**
	 * Static, unlike hidePartyLoader, so it takes the loader directly. Only tabLoaders[3] is set;
	 * the other entries are null.
	 */
	static void showPartyLoader(View loader) {
		loader.setVisibility(View.VISIBLE);
	}

	final void hidePartyLoader() {
		tabLoaders[3].setVisibility(View.INVISIBLE);
	}

	final void bindHeader() {
		UserState state = appSession.getUserState();
		setTextWithFallback(headerView, R.id.userNameEdit, state.getName(), R.string.empty_user_name);
		setTextWithFallback(headerView, R.id.locationEdit, state.getCity(), R.string.empty_location);
		setTextWithFallback(headerView, R.id.partyNameEdit, state.getTeam(), R.string.empty_party_name);
		setTextWithFallback(headerView, R.id.pointsEdit, ""+state.getActivityPoints(), 0);
		// The header's stateEdit is the candidate status; a tap toggles it.
		((TextView)headerView.findViewById(R.id.stateEdit)).setText(state.isCandidate() ? R.string.label_candidate : R.string.profile_watcher);
		Bitmap bitmap = state.getAvatar();
		if (bitmap != null)
			((ImageView)headerView.findViewById(R.id.profile_image)).setImageBitmap(bitmap);
	}

	final void bindStatsTab() {
		UserState state = appSession.getUserState();
		setTextWithFallback(tabViews[0], R.id.ratingStateEdit, ""+state.getStatePlace(), 0);
		setTextWithFallback(tabViews[0], R.id.ratingUSATotalEdit, ""+state.getTotalPlace(), 0);
		setTextWithFallback(tabViews[0], R.id.ratingFriendsEdit, ""+state.getFriendsPlace(), 0);
		setTextWithFallback(tabViews[0], R.id.pointsEdit, ""+state.getActivityPoints(), 0);
		setTextWithFallback(tabViews[0], R.id.partySizeEdit, ""+state.getTeamCount(), 0);
		setTextWithFallback(tabViews[0], R.id.capmaingItemsCount, ""+state.getBadgeSum(), 0);
		setClickListenerRecursive(tabViews[0], R.id.campaignItemsBtn, clickListener);
	}

	final void bindAboutTab() {
		UserState state = appSession.getUserState();
		setTextWithFallback(tabViews[1], R.id.userNameEdit, state.getName(), R.string.empty_user_name);
		setTextWithFallback(tabViews[1], R.id.stateEdit, state.getState(), R.string.empty_state);
		setTextWithFallback(tabViews[1], R.id.cityEdit, state.getCity(), R.string.empty_city);
		setTextWithFallback(tabViews[1], R.id.biographyEdit, state.getBio(), R.string.empty_bio);
		setTextWithFallback(tabViews[1], R.id.programEdit, state.getProgram(), R.string.empty_program);
		// The about tab's stateEdit is the home state; a tap opens the state list (onClick).
		setClickListenerRecursive(tabViews[1], R.id.stateEdit, this);
		setClickListenerRecursive(tabViews[1], R.id.biographyEdit, clickListener);
		setClickListenerRecursive(tabViews[1], R.id.programEdit, clickListener);
		setClickListenerRecursive(tabViews[1], R.id.facebookView, clickListener);
		setClickListenerRecursive(tabViews[1], R.id.twitterView, clickListener);
		setClickListenerRecursive(tabViews[1], R.id.linkedinView, clickListener);
		// The Facebook row always shows; the Twitter and LinkedIn rows show only when a handle is
		// stored.
		setVisible(tabViews[1], R.id.facebookView, true);
		setVisible(tabViews[1], R.id.twitterView, state.getTwitter().length() > 0);
		setVisible(tabViews[1], R.id.linkedinView, state.getLinkedin().length() > 0);
	}

	final void bindPhotosTab() {
		GridView gridView = (GridView)tabViews[2].findViewById(R.id.photos);
		// A new adapter wraps the same photos Vector, so later changes to photos appear after
		// refreshPhotosView.
		photoAdapter = new PhotoAdapter(this, photos);
		gridView.setAdapter(photoAdapter);
		gridView.setOnItemClickListener(new ProfileItemClickListener(this));
		updatePhotosHint();
	}

	final void refreshPhotosView() {
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * The hint shows while the grid holds only the add-photo slot.
	 */
	final void updatePhotosHint() {
		setVisible(tabViews[2], R.id.photos_hint, photos.size() <= 1);
	}

	final void bindPartyTab() {
		UserState state = appSession.getUserState();
		setTextWithFallback(tabViews[3], R.id.partyNameEdit, state.getTeam(), R.string.empty_party_name);
		setTextWithFallback(tabViews[3], R.id.campaignStatusEdit, state.getPartyStatus(), R.string.empty_campaign_status);
		setClickListenerRecursive(tabViews[3], R.id.campaignStatusEdit, new StatusEditClickListener(this));

		ListView listView = (ListView)tabViews[3].findViewById(R.id.members_list);
		UserListAdapter adapter = new UserListAdapter(this, partyMembers, R.drawable.button_delete, -1);
		adapter.setFilter(new RemoveUserLongClickListener(this, adapter));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PartyMemberClickListener(this));
	}

	final void bindFriendsTab() {
		ListView listView = (ListView)tabViews[4].findViewById(R.id.friends_list);
		UserListAdapter adapter = new TeamUserListAdapter(this, friends, appSession.getUserState().getTeamId());
		adapter.setFilter(new ProfileFriendLongClickListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProfileFriendClickListener(this));
	}

	final void refreshFriendsView() {
		tabViews[4].findViewById(R.id.friends_list).invalidate();
	}

	/**
	 * These calls must stay paired with hideProgress.
	 */
	public final synchronized void showProgress() {
		++loadingCount;
		if (progressBar.getVisibility() != View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
	}

	public final synchronized void hideProgress() {
		// Example: two loads raise the count to 2. The first to finish leaves 1 and the bar stays
		// shown; the second hides it.
		--loadingCount;
		if (loadingCount == 0)
			progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Safe to call from a background thread.
	 */
	final void showMessage(String message, int duration) {
		runOnUiThread(new ToastRunnable(this, message, duration));
	}

	/**
	 * Offers to create a party; yes opens the party tab's edit.
	 */
	final void ShowPartyPopup() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.profile_no_party_title);
		alert.setMessage(R.string.profile_no_party_text);
		alert.setPositiveButton(R.string.alert_dialog_yes, new ProfileDialogClickListener(this));
		alert.setNegativeButton(R.string.alert_dialog_no, null);
		alert.show();
	}

	/**
	 * A watcher becomes a candidate through the candidate prompt, which starts the campaign on the
	 * server. The server has no call to end a campaign, so a candidate's toggle changes only the
	 * stored status.
	 */
	final void doToggleCandidateStatus() {
		UserState state = appSession.getUserState();
		if (state.isCandidate()) {
			state.setCandidate(false);
			bindHeader();
		} else
			startActivity(new Intent(this, CandidateOrWatcherActivity.class));
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// The token is null while the content view is not attached, and then the keyboard is left
		// alone.
		IBinder token = findViewById(android.R.id.content).getApplicationWindowToken();
		if (imm != null && token != null)
			imm.hideSoftInputFromWindow(token, 0);
	}

	/**
	 * Returns null when the file cannot be created.
	 */
	final File createTempPhotoFile() {
		try {
			// getExternalCacheDir returns null when external storage is unavailable, and
			// createTempFile then uses the default temporary directory. The file name is "photo",
			// a generated part and ".jpg".
			return File.createTempFile("photo", ".jpg", getExternalCacheDir());
		} catch (IOException e) {
			return null;
		}
	}

	final void clearTempPhoto() {
		// Only drops the reference; the file on disk is not deleted here.
		tempPhotoFile = null;
	}

	/**
	 * Stored values in the order of editIds.
	 */
	private static String [] editValues(UserState state) {
		return new String[] { state.getName(), state.getCity(), state.getTeam(),
				state.getFacebook(), state.getTwitter(), state.getLinkedin() };
	}

	/**
	 * Sends what changed: the state picked in dialog 1 and the fields of dialog 3. A party name
	 * typed by a user with no party creates the party.
	 */
	final void saveEdits() {
		UserState state = appSession.getUserState();
		String [] oldValues = editValues(state);
		// A second copy, so oldValues keeps the stored values while values takes the typed ones.
		// Before dialog 3 is first created both match, and no field flag is set.
		String [] values = editValues(state);
		if (editView != null)
			for (int i = 0; i < editIds.length; ++i)
				values[i] = ((TextView)editView.findViewById(editIds[i])).getText().toString();

		// SaveProfileTask's flags: 0 state, 1 name, 2 city, 3 bio, 4 program, 5 facebook,
		// 6 twitter, 7 linkedin.
		Boolean [] flags = new Boolean[] { state.getStateId() != savedStateId,
				!values[0].equals(oldValues[0]), !values[1].equals(oldValues[1]), false, false,
				!values[3].equals(oldValues[3]), !values[4].equals(oldValues[4]), !values[5].equals(oldValues[5]) };
		// Read after the flags are built, so the next save sends the state only if it changes
		// again. The link values at indices 3 to 5 feed flags 5 to 7.
		savedStateId = state.getStateId();
		// UserState is written before the tasks start, because they read it in the background.
		state.setName(values[0]);
		state.setCity(values[1]);
		state.setFacebook(values[3]);
		state.setTwitter(values[4]);
		state.setLinkedin(values[5]);
		new SaveProfileTask(this).execute(flags);

		// The party name is taken only when the user had none; a changed name for an existing
		// party is neither stored nor sent.
		if (values[2].length() > 0 && oldValues[2].length() == 0) {
			state.setTeam(values[2]);
			new UpdateProfileTask(this).execute(true, false);
			// Rebound so the party tab shows the new name.
			bindPartyTab();
		}
	}

	@Override
	public void onClick(View clickedView) {
		UserState state = appSession.getUserState();

		switch (clickedView.getId()) {

		case R.id.btnBack:
			finish();
			break;

		case R.id.editButton:
			// Dialog 3 is created once; onPrepareDialog refills its fields before every showing.
			showDialog(3);
			break;

		case R.id.stateEdit:
			// The states are loaded once; LoadStatesTask opens dialog 1 when done.
			if (stateOptions == null)
				new LoadStatesTask(this).execute();
			else
				showDialog(1);
			break;

		case R.id.tab1:
			showTab(0);
			bindStatsTab();
			break;

		case R.id.tab2:
			showTab(1);
			bindAboutTab();
			break;

		case R.id.tab3:
			// Photos load while the grid holds only the add-photo slot.
			if (photos.size() <= 1)
				new PhotoAlbumsTask(this).execute();
			showTab(2);
			bindPhotosTab();
			break;

		case R.id.tab4:
			showTab(3);
			bindPartyTab();
			// Reloads when the member list is empty or older than PARTY_UPDATE_PERIOD.
			if (partyMembers.size() == 0 || System.currentTimeMillis() - state.getPartyTime() > getResources().getInteger(R.integer.PARTY_UPDATE_PERIOD))
				new ProfileFriendsTask(this).execute();
			break;

		case R.id.tab5:
			showTab(4);
			bindFriendsTab();
			// Same rule as the party tab, with the friends period. Both periods are compared
			// against milliseconds, so 600000 would be ten minutes.
			if (friends.size() == 0 || System.currentTimeMillis() - state.getSearchTime() > getResources().getInteger(R.integer.FRIENDS_UPDATE_PERIOD))
				new FindUsersTask(this).execute();
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {

		// state list, opened by LoadStatesTask
		case 1:
			// After a failed load no dialog opens, and the next tap loads again.
			if (stateOptions == null)
				return null;
			builder.setTitle(R.string.label_state);
			// -1 leaves no state preselected.
			builder.setSingleChoiceItems(new CandidateNameAdapter(this, stateOptions), -1, new StateSelectListener(this));
			builder.setPositiveButton(R.string.alert_dialog_ok, new ProfileConfirmListener(this));
			break;

		// photo source, opened by a tap on the add-photo slot
		case 2:
			builder.setTitle(R.string.profile_add_photo);
			builder.setItems(R.array.profile_photo_sources, new PhotoSourceDialogListener(this));
			break;

		// profile edit
		case 3:
			// Managed dialogs are created once per id, so this view is reused for every later
			// showing of dialog 3.
			editView = getLayoutInflater().inflate(R.layout.profile_edit, null);
			builder.setTitle(R.string.profile_edit_title);
			builder.setView(editView);
			builder.setPositiveButton(R.string.label_save, new ProfileConfirmListener(this));
			builder.setNegativeButton(android.R.string.cancel, null);
			break;

		default:
			return null;
		}
		return builder.create();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// The edit fields always start from the stored values, so a cancelled edit is never sent.
		if (editView != null) {
			String [] values = editValues(appSession.getUserState());
			for (int i = 0; i < editIds.length; ++i)
				((TextView)editView.findViewById(editIds[i])).setText(values[i]);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A camera photo is stored first; ProfileImageSaveTask then calls back with code 1.
		if (requestCode == 2) {
			// Every result code, cancel included, goes to the task, which receives resultCode.
			new ProfileImageSaveTask(this, resultCode).execute();
			return;
		}
		// A photo deleted in ViewPhotoActivity (result 2) leaves the grid when the album reloads.
		if (requestCode == 3 && resultCode == 2)
			new PhotoAlbumsTask(this).execute();
		// The codes below need RESULT_OK and returned data.
		if (resultCode != RESULT_OK || data == null)
			return;

		UserState state = appSession.getUserState();
		switch (requestCode) {

		// picked or stored photo
		case 1:
			new PhotoUploadTask(this, data.getData(), "").execute();
			break;

		// biography
		case 12:
			state.setBio(data.getStringExtra("ITEM_TEXT"));
			// Only flag 3, the biography, is set; the array stops there.
			new SaveProfileTask(this).execute(false, false, false, true);
			bindAboutTab();
			break;

		// program
		case 13:
			state.setProgram(data.getStringExtra("ITEM_TEXT"));
			// Only flag 4, the program, is set.
			new SaveProfileTask(this).execute(false, false, false, false, true);
			bindAboutTab();
			break;

		// campaign status
		case 14:
			state.setPartyStatus(data.getStringExtra("ITEM_TEXT"));
			new UpdateProfileTask(this).execute(false, true);
			bindPartyTab();
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);

		// The first tab comes from the caller (PointLogAdapter), or after recreation from the
		// saved state.
		currentTab = getIntent().getIntExtra("VIEW_POSITION", 0);
		if (savedInstanceState != null)
			currentTab = savedInstanceState.getInt("VIEW_POSITION", currentTab);

		appSession = AppPreferences.getInstance(this);
		progressHandler = new ProgressHandler(this, null);

		loadingCount = 0;
		firstStart = true;

		UserState state = appSession.getUserState();
		savedStateId = state.getStateId();
		partyMembers = toPartyMembers(state.getFoundUsers());
		friends = toUserItems(this, state.getSearchUsers());
		photos = new Vector<PhotoItem>();
		photos.add(null);

		headerView = findViewById(R.id.profileHeader);
		viewZone = (ViewGroup)findViewById(R.id.viewzone);
		progressBar = (ProgressBar)findViewById(R.id.progress);
		editButton = findViewById(R.id.editButton);
		tabLoaders = new View[tabIds.length];
		tabLoaders[3] = findViewById(R.id.partyLoader);

		for (int id: tabIds)
			findViewById(id).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);
		editButton.setOnClickListener(this);
		// The header's stateEdit shares its id with the about tab's but goes to clickListener, so
		// onClick's stateEdit case handles only the about tab.
		headerView.findViewById(R.id.stateEdit).setOnClickListener(clickListener);

		tabViews = new ViewGroup[tabIds.length];
		tabViews[0] = (ViewGroup)getLayoutInflater().inflate(R.layout.profile_stats, null);
		tabViews[1] = (ViewGroup)getLayoutInflater().inflate(R.layout.profile_about, null);
		tabViews[2] = (ViewGroup)getLayoutInflater().inflate(R.layout.profile_photo, null);
		tabViews[3] = (ViewGroup)getLayoutInflater().inflate(R.layout.profile_party, null);
		tabViews[4] = (ViewGroup)getLayoutInflater().inflate(R.layout.profile_friends, null);
		// Headers go in before any adapter is set; the click listeners count them as row 0.
		ListView listView = (ListView)tabViews[3].findViewById(R.id.members_list);
		// false makes the header unselectable, so a tap on it does not select a row.
		listView.addHeaderView(getLayoutInflater().inflate(R.layout.profile_party_header, null), null, false);
		listView = (ListView)tabViews[4].findViewById(R.id.friends_list);
		View header = getLayoutInflater().inflate(R.layout.profile_friends_header, null);
		header.findViewById(R.id.inviteFriends).setOnClickListener(clickListener);
		listView.addHeaderView(header, null, false);

		// Bound from the stored state before the first tab opens; onStart rebinds it on later
		// starts.
		bindHeader();
		// Opens the first tab as a tap would, so it is bound and its data loads.
		onClick(findViewById(tabIds[currentTab]));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("VIEW_POSITION", currentTab);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The stats and picture load once per activity instance; later starts only redraw the
		// header, which the candidate prompt may have changed.
		if (firstStart) {
			// Cleared first, so a later onStart does not start the tasks again.
			firstStart = false;
			new LoadProfileTask(this).execute();
			if (appSession.getUserState().getAvatar() == null)
				new ProfilePictureTask(this).execute();
		} else
			bindHeader();
	}
}
