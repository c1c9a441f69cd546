/*
 * Records that the user accepted the disclaimer when the accept view is clicked, then closes the
 * disclaimer screen.
 */
package com.mibelix.voteme.activity;

import android.view.View;

import com.mibelix.voteme.AppPreferences;

final class DisclaimerAcceptListener implements View.OnClickListener {

	private DisclaimerActivity activity;
	
	DisclaimerAcceptListener(DisclaimerActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View v) {
        AppPreferences appPrefs = AppPreferences.getInstance(activity);
        // The flag is saved before finish so the acceptance persists once the screen has closed.
        appPrefs.setDisclaimerAgreed();
        appPrefs.savePreferences();
        
        activity.finish();
    }
}
