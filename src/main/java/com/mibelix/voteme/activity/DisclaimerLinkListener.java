/*
 * Opens the disclaimer URL, read from string resources, in whatever app handles a view intent for
 * it when the link is clicked.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mibelix.voteme.R;

final class DisclaimerLinkListener implements View.OnClickListener {

	private DisclaimerActivity activity;
	
	DisclaimerLinkListener(DisclaimerActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View v) {
        String url = activity.getResources().getString(R.string.disclaimer_url);
        // The string is parsed into a Uri so any app registered for ACTION_VIEW on that scheme can
        // open it, and the disclaimer screen stays underneath.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(i);
    }
}
