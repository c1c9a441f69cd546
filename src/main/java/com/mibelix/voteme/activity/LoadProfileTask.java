/*
 * Fetches the user's place statistics in the background, stores them in the shared UserState and
 * asks the profile activity to redraw its stats tab once they arrive. Progress is shown before the
 * call and hidden after it on every outcome. A failed request leaves the tab untouched.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.PlaceStats;
import com.mibelix.voteme.api.VoteApi;

/**
 * Loads data for user's profile.
 */
final class LoadProfileTask extends AsyncTask<Object, Void, PlaceStats> {

	private ProfileActivity activity;

	/**
	 * Constructs task for user's profile loading.
	 * 
	 * @param newActivity
	 *          owner activity.
	 */
	LoadProfileTask(ProfileActivity newActivity) {
		activity = newActivity;
	}

	/**
	 * Loads the user's profile ranking.
	 * 
	 * @return loaded rankings.
	 */
	private PlaceStats loadProfile() {
		PlaceStats result = null;
		try {
			AppPreferences session = AppPreferences.getInstance(activity);
			UserState state = session.getUserState();
			VoteApi api = VoteApi.getInstance();
			result = api.getAccountStats(session.getUserId());
			// A null from the service becomes an exception. Like any other error, it resets the
			// result to null and skips setRankings.
			if (result == null) {
				throw new Exception(api.getError());
			}

			state.setRankings(result);
		} catch (Exception ex) {
			ex.getMessage();
			result = null;
		}
		return result;
	}

	@Override
	protected final PlaceStats doInBackground(Object... params) {
		return loadProfile();
	}

	@Override
	protected final void onPostExecute(PlaceStats result) {
		try {
			activity.hideProgress();

			if (result != null) {
				activity.bindStatsTab();
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			activity.showProgress();
		} catch (Exception ex) {
			ex.getMessage();
		}
	}

}
