/*
 * Base class for activities that handles setup shared by every screen and provides small view
 * helpers. On create it reads the stored token and expiry from the "facebook-session" preferences
 * and passes them on. Between onStart and onStop it keeps a statistics session open. The helpers
 * look views up by id under a parent and do nothing when the id is not found.
 */
package com.mibelix.voteme.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
		// Keys that were never saved yield null for the token and 0 for the expiry.
		SharedPreferences settings = getSharedPreferences("facebook-session", MODE_PRIVATE);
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
		// This ends the session opened in onStart, so each visible period is reported once.
		FlurryAgent.onEndSession(this);

		super.onStop();
	}

	/**
	 * The listener is set on the view with this id and then on its children, recursively. Each
	 * child is passed its own id, and findViewById checks the view itself first, so that call
	 * returns the child.
	 */
	protected void setClickListenerRecursive(View parent, int id, View.OnClickListener listener) {
		View view = parent.findViewById(id);
		if (view == null)
			return;
		view.setOnClickListener(listener);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)view;
			for (int i = 0; i < group.getChildCount(); ++i) {
				View child = group.getChildAt(i);
				setClickListenerRecursive(child, child.getId(), listener);
			}
		}
	}

	protected void setTextWithFallback(View parent, int id, String text, int fallbackTextId) 
	{
		TextView textView = (TextView)parent.findViewById(id);
		if (textView == null)
			return;
			
		// Null and empty text are treated alike. For example, "" with fallback id 0 clears the
		// view, while a positive id shows that string resource.
		if (text == null || text.length() == 0) {
			if (fallbackTextId > 0) 
				textView.setText(getString(fallbackTextId)); 
			else
				textView.setText(null);
		} else
			textView.setText(text);
	}
	
	protected static void setVisible(View parent, int id, boolean visible) {
		View child = parent.findViewById(id);
		if (child != null) 
			child.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
