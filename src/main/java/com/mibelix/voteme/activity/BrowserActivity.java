/*
 * Shows one web page, taking its title and address from the launching intent's "TITLE" and "URL"
 * extras. The back button finishes the screen. JavaScript and DOM storage are enabled before the
 * page loads, and page handling goes to BrowserWebViewClient.
 */
package com.mibelix.voteme.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibelix.voteme.R;

/**
 * This class shows one web page in a browser
 * 
 */
public class BrowserActivity extends Activity implements OnClickListener {

	private WebView webView;
	private TextView titleView;
	ProgressBar	progressBar;

	/**
	 * @see android.view.View.OnClickListener#onClick(View)
	 */	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack: // back button
				finish();
				break;
		}
	}

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.browser);
		findViewById(R.id.btnBack).setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.title);
		progressBar = (ProgressBar)findViewById(R.id.progress);

		webView = (WebView)findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		// Both settings are applied before loadUrl, so scripts and storage are available as the
		// first page loads.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new BrowserWebViewClient(BrowserActivity.this));

		Intent intent = getIntent();
		// When there is no intent, the screen opens with an empty title and no page.
		if (intent != null) {
			titleView.setText(intent.getStringExtra("TITLE"));
			webView.loadUrl(intent.getStringExtra("URL"));
		}
	}

}
