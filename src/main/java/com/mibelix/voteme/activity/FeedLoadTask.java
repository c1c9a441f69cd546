/*
 * Loads the current user's points log on a background thread and shows it in the feed screen's
 * list. onPreExecute shows progress, and doInBackground asks VoteApi for the log using the user id
 * from AppPreferences. onPostExecute hides progress, installs a new adapter as both the list
 * adapter and its item-click listener, and updates the new-entries badge. A null result leaves the
 * list and the badge as they were.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.view.View;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.adapter.PointLogAdapter;
import com.mibelix.voteme.api.ArrayOfPointsLog;
import com.mibelix.voteme.api.VoteApi;

final class FeedLoadTask extends	AsyncTask<Void, Integer, ArrayOfPointsLog> {

	private FeedActivity activity;
	
	FeedLoadTask(FeedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		try {
			activity.showProgress();
		} catch (Exception ex) { ex.getMessage(); }
	}
	
	@Override
	protected final ArrayOfPointsLog doInBackground(Void... params) {
		return loadFeed();
	}

	@Override
	protected final void onPostExecute(ArrayOfPointsLog result) {
		try {
			this.activity.hideProgress();
			
			if (result != null) {
				// The adapter is rebuilt on every load, and the last-seen points time is passed in
				// to count new entries.
				PointLogAdapter adapter = new PointLogAdapter(activity, result, activity.lastPointsTime);
				activity.updatesListView.setAdapter(adapter);
				activity.updatesListView.setOnItemClickListener(adapter);
				
				// New events
				int newEvents = adapter.countNewPoints();				
				// Three new entries show "3" on the badge; zero clears the text and uses
				// INVISIBLE, which keeps the badge's layout space.
				if (newEvents > 0) {
					activity.pointlogCountView.setText((newEvents)+"");
					activity.pointlogCountView.setVisibility(View.VISIBLE);
				} else {
					activity.pointlogCountView.setText(null);
					activity.pointlogCountView.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception ex) { ex.getMessage(); }
	}

	private ArrayOfPointsLog loadFeed() {
		ArrayOfPointsLog pointsLog = null;
        
		try {
			AppPreferences appPrefs = AppPreferences.getInstance(activity);
			
			VoteApi api = VoteApi.getInstance();
			pointsLog = api.getPointsLog(appPrefs.getUserId());
			// A null log becomes an exception carrying the API error, so the catch below ends the
			// method with pointsLog still null.
			if (pointsLog == null) {
				throw new Exception(api.getError());
			}
		} catch (Exception ex) { ex.getMessage(); }
		
		return pointsLog;
	}
}
