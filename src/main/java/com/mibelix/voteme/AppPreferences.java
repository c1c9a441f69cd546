/*
 * Keeps one process-wide copy of the app's stored user settings. The private constructor sets
 * defaults and then loads the values from the default SharedPreferences, and callers reach the
 * object only through getInstance. Getters and setters work on the in-memory fields alone, so a
 * change reaches storage only when savePreferences runs. Points alerts are the exception and are
 * read from storage on every call. Every member is synchronized on the instance, and this class
 * never writes the UserState object to preferences or reads it from them.
 */
package com.mibelix.voteme;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AppPreferences {

	/**
	 * Created on the first getInstance call; the Context passed then is kept for every later load
	 * and save, and contexts passed on later calls are ignored.
	 */
	private static AppPreferences instance = null;
	private Context context = null;

	// User ID
	private int userId;
	// Facebook user id
	private String facebookId;
	// Disclaimer agreed
	private boolean disclaimerAgreed;
	// Tutorial skipped
	private boolean tutorialSkipped;
	// Suggest candidate
	private boolean suggestCandidate;
	// Last watched time
	private long lastWatchedTime;
	// Last points time
	private long lastPointsTime;
	// Extended user state
	private UserState userState;

	private AppPreferences(Context context) {

		// Init local parameters
		this.userId = -1;
		this.facebookId = "";
		this.disclaimerAgreed = false;
		this.tutorialSkipped = false;
		this.suggestCandidate = false;
		this.lastWatchedTime = 0;
		this.lastPointsTime = 0;
		this.userState = new UserState();

		this.context = context;
		// Runs after the context is stored because loading needs it to open the preferences; a
		// missing facebook_id key leaves facebookId null rather than the empty string set above.
		this.loadPreferences();
	}

	public static synchronized AppPreferences getInstance(Context context) {

		if (instance == null)
			instance = new AppPreferences(context);

		return instance;
	}

	private synchronized void loadPreferences() {

		// Load application prefs
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		// -1 comes back when the key has never been written.
		this.userId = prefs.getInt("user_id", -1);
		this.facebookId = prefs.getString("facebook_id", null);
		this.disclaimerAgreed = prefs.getBoolean("disclaimer_agree", false);
		this.tutorialSkipped = prefs.getBoolean("tutorial_skip", false);
		this.suggestCandidate = prefs.getBoolean("suggest_candidate", false);
		this.lastWatchedTime = prefs.getLong("last_time_watched", 0);
		this.lastPointsTime = prefs.getLong("last_time_points", 0);
	}

	public final synchronized void savePreferences() {

		// Save application prefs
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		try {
			editor.putInt("user_id", userId);
			editor.putString("facebook_id", facebookId);
			editor.putBoolean("disclaimer_agree", disclaimerAgreed);
			editor.putBoolean("tutorial_skip", tutorialSkipped);
			editor.putBoolean("suggest_candidate", suggestCandidate);
			editor.putLong("last_time_watched", lastWatchedTime);
			editor.putLong("last_time_points", lastPointsTime);
		} finally {
			// commit sits in finally so the editor is written even if a put throws, and it blocks
			// until the write completes.
			editor.commit();
		}
	}

	public final synchronized void setUserId(int userId) {
		this.userId = userId;
	}

	public final synchronized void setLastWatchedTime(long time) {
		this.lastWatchedTime = time;
	}

	public final synchronized void setFacebookId(String value) {
		this.facebookId = value;
	}

	public final synchronized void setSuggestCandidate(boolean value) {
		this.suggestCandidate = value;
	}

	public final synchronized void setLastPointsTime(long time) {
		this.lastPointsTime = time;
	}

	public final synchronized boolean arePointsAlertsEnabled() {

		// Get points alerts
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		// Not cached and never written by this class; it is true when the key is absent.
		return prefs.getBoolean("points_alerts", true);
	}

	public final synchronized int getUserId() {
		return this.userId;
	}

	public final synchronized String getFacebookId() {
		return this.facebookId;
	}

	public final synchronized boolean isDisclaimerAgreed() {
		return this.disclaimerAgreed;
	}

	/**
	 * One-way: nothing here sets the flag back to false.
	 */
	public final synchronized void setDisclaimerAgreed() {
		this.disclaimerAgreed = true;
	}

	public final synchronized boolean isTutorialSkipped() {
		return this.tutorialSkipped;
	}

	public final synchronized void setTutorialSkipped() {
		this.tutorialSkipped = true;
	}

	public final synchronized boolean isSuggestCandidate() {
		return suggestCandidate;
	}

	public final synchronized long getLastWatchedTime() {
		return this.lastWatchedTime;
	}

	public final synchronized long getLastPointsTime() {
		return this.lastPointsTime;
	}

	public final synchronized UserState getUserState() {
		return this.userState;
	}
}
