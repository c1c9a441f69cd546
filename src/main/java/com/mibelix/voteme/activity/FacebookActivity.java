package com.mibelix.voteme.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.mibelix.voteme.ProgressHandler;
import com.mibelix.voteme.R;
import com.facebook.android.LoginButton;
import com.facebook.android.h;
import com.facebook.android.m;
import com.facebook.android.n;
import com.facebook.android.v;

/**
 * This activity class logs the user into Facebook
 * and checks whether there's a user account in Voteme.
 */
public class FacebookActivity extends BaseActivity implements OnCancelListener,
		OnClickListener, h, n {

	private boolean started;
	/**
	 * Static so callbacks can reach the handler; onCreate replaces it each time.
	 */
	static ProgressHandler progressHandler = null;

	private LoginButton loginButton;

	LoadFacebookDataTask loginTask = null;

	/**
	 * Handles successful authorization
	 */
	 @Override
	public final void a() {
		// The callback may arrive off the UI thread, so loading is posted to it.
		runOnUiThread(new StartFacebookLoadRunnable(this));
	}

	/**
	 * Handles Facebook login and logout callback messaging
	 */
	public final void showMessage(final String text, final String title, final boolean showAsDialog) {
		// closing previous dialog
		progressHandler.dismissDialog();
		progressHandler.post(new MessageRunnable(FacebookActivity.this, showAsDialog, title, text));
	}

	/**
	 * Handles errors when authorizing or logging out Facebook user
	 */
	@Override
	public final void b() {
		showMessage(getString(R.string.connection_error_text), getString(R.string.connection_error_title), true);
	}

	/**
	 * Handles invalid Facebook session
	 */
	@Override
	public final void c() {
		// clear the cached user state
		com.mibelix.voteme.AppPreferences.getInstance(this).getUserState().clear();
		// setting appropriate messaging text
		progressHandler.setMessage(getString(R.string.exiting));
		// setting the dialog, preventing backPress cancelling
		progressHandler.show(false);
	}

	/**
	 * Handles logout callback
	 */
	@Override
	public final void d() {
		showMessage(getString(R.string.have_logged_out), null, false);
	}

	/**
	 * Receives callback after Facebook authorization attempt
	 *
	 * @see android.app.Activity#onActivityResult(int, int, Intent)
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		m.a().a(requestCode, resultCode, data);
	}

	/**
	 * Cancels the running login task
	 * 
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(DialogInterface)
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (loginTask != null) {
			// Cancelled without interrupting; the field is cleared so a new login can start a
			// task.
			loginTask.cancel(false);
			loginTask = null;
		}
	}

	/**
	 * Opens the disclaimer
	 * 
	 * @see android.view.View.OnClickListener#onClick(View)
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.disclaimer_link:
				startActivity(new Intent(this, DisclaimerActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * Creates the UI elements. Also saves the progress handler to a static variable.
	 * 
	 * @see android.app.Activity#onCreate(Bundle)
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook);
		if (savedInstanceState != null) {
			// Restored after recreation so onStart does not repeat the logout or auto-login.
			started = savedInstanceState.getBoolean("STARTED", true);
		} else
			started = true;

		progressHandler = new ProgressHandler(FacebookActivity.this, FacebookActivity.this);

		// The handler and both listeners are registered here and must be undone in onDestroy.
		m.a(progressHandler);
		v.a((h)this);
		v.a((n)this);

		loginButton = (LoginButton)findViewById(R.id.login);
		loginButton.a(this, m.a(), m.a);
		TextView disclaimerView = (TextView)findViewById(R.id.disclaimer_link);
		disclaimerView.setText(getText(R.string.disclaimer_link_text));
		disclaimerView.setOnClickListener(this);
	}

	/**
	 * Clears static variables
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		m.a((ProgressHandler)null);
		v.b((h)this);
		v.b((n)this);
		super.onDestroy();
	}

	/**
	 * Saves instant data before changing the activity screen
	 * 
	 * @see android.app.Activity#onSaveInstanceState(Bundle)
	 * 
	 * @param outState
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("STARTED", started);
		// The dialog is cancelled before state is saved so it is not left on screen across
		// recreation.
		progressHandler.cancelDialog();
		super.onSaveInstanceState(outState);
	}

	/**
	 * Calls the Facebook logout or continues a valid session on the first start
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// The logout or resume only runs on the first start; later starts just clear the flag.
		if (started) {
			if (getIntent().getBooleanExtra("LOGOUT", false)) {
				loginButton.a();
			} else if (m.a().c()) {
				// A still-valid session skips the login button and goes straight to loading data.
				a();
			}
		}
		started = false;
	}

}
