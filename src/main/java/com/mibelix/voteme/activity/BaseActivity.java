package com.mibelix.voteme.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.m;
import com.flurry.android.FlurryAgent;

/**
 * Common code for all activities
 *
 */
public class BaseActivity extends Activity {

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// restore Facebook session
		m facebook = m.a();
		SharedPreferences settings = getSharedPreferences("facebook-session", MODE_PRIVATE);
		// The stored token and expiry are pushed into the shared session object before any
		// subclass code runs, so every screen starts with the last saved login.
		facebook.a(settings.getString("access_token", null));
		facebook.a(settings.getLong("expires_in", 0));
		facebook.c();
	}

	/**
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// send statistics - report that the activity has been shown
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	/**
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		// The statistics session is closed before the superclass stop, pairing with the start call
		// in onStart.
		FlurryAgent.onEndSession(this);

		super.onStop();
	}
}
