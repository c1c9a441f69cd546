package com.mibelix.voteme.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.Button;

import com.mibelix.voteme.R;

/**
 * This class shows terms of use in a browser
 * 
 */
public class DisclaimerActivity extends BaseActivity {

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.disclaimer);

		Button button = (Button)findViewById(R.id.disclaimerAgree);
		button.setOnClickListener(new DisclaimerAcceptListener(this));

		button = (Button)findViewById(R.id.disclaimerToBrowser);
		button.setOnClickListener(new DisclaimerLinkListener(this));
	}

	/**
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		WebView webView = (WebView)findViewById(R.id.disclaimerText);
		// Transparent background so the layout shows behind the text.
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		// try to load disclaimer text from preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String disclaimer = prefs.getString("DICLAIMER", null);

		// A stored non-empty text takes priority; otherwise the bundled asset page is shown.
		if (disclaimer != null && disclaimer.length() > 0) {
			// use cached disclaimer text
			webView.loadData(disclaimer, "text/html", "UTF8");
		}
		else {
			// use disclaimer from assets
			webView.loadUrl("file:///android_asset/disclaimer.html");
		}
	}
}
