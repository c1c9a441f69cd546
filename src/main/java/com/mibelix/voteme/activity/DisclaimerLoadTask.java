/*
 * Fetches the disclaimer text in the background and saves it to default shared preferences under
 * "DICLAIMER". It also marks the disclaimer as agreed in AppPreferences, then polls until the
 * splash screen has stopped. onPostExecute moves the activity to its next screen, so a quick fetch
 * does not cut the splash short.
 */
package com.mibelix.voteme.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.api.VoteApi;

final class DisclaimerLoadTask extends AsyncTask {
	private VoteMeActivity activity;
	
	DisclaimerLoadTask(VoteMeActivity activity) {
		this.activity = activity;
	}
	
	private Void loadDisclaimer() {
		
		try {
			
			String disclaimer = VoteApi.getInstance().getHelpInfo();
			
			if ( disclaimer != null ) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
				
				// commit sits in finally, so the editor is written out even if putString throws.
				try {
					editor.putString("DICLAIMER", disclaimer);
				} finally {
					editor.commit();
				}
				
				// Agreement is recorded only when text arrived. A null answer still waits for the
				// splash but leaves preferences untouched.
				AppPreferences preferences = AppPreferences.getInstance(activity);
				preferences.setDisclaimerAgreed();
				preferences.savePreferences();
			}
			
			// wait until the splash screen has finished
			while ( !VoteMeActivity.isSplashStopped(activity) ) {
				// Polls every 200 ms on the background thread. An interruption just moves on to
				// the next check.
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {}
			}
			
			return null;
			
		} catch (Exception e) {
			e.getMessage();
			// An exception before the loop skips the splash wait. The result is null in every case
			// and onPostExecute ignores it.
			return null;
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadDisclaimer();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		try {
			// The next screen opens whether or not the disclaimer was loaded.
			activity.openNextScreen();
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
} // Class DisclaimerLoadTask
