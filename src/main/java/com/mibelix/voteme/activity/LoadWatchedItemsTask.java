/*
 * Fetches the user's watched-items feed, fills the feed list with it and updates the count of
 * items that are new since the activity's last watched time. On success the background step also
 * stores the list as the activity's result, so whoever started the feed activity receives it when
 * that activity finishes.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.adapter.FeedAdapter;
import com.mibelix.voteme.api.ArrayOfWatchedItems;
import com.mibelix.voteme.api.VoteApi;

/**
 * Loads watched items.
 */
final class LoadWatchedItemsTask extends
    AsyncTask<Object, Void, ArrayOfWatchedItems> {

	private FeedActivity activity;

	/**
	 * Constructs task for loading friend's voting news. Also sets result with
	 * bundled loaded data back to owner activity.
	 * 
	 * @param newActivity
	 *          owner activity.
	 */
	LoadWatchedItemsTask(FeedActivity newActivity) {
		activity = newActivity;
	}

	/**
	 * Loads watched items.
	 * 
	 * @return list of watched items.
	 */
	private ArrayOfWatchedItems loadWatchedItems() {
		ArrayOfWatchedItems result = null;
		try {
			AppPreferences session = AppPreferences.getInstance(activity);
			VoteApi api = VoteApi.getInstance();
			ArrayOfWatchedItems response = api.getWatchedAccounts(session
			    .getUserId(), "small");
			if (response == null) {
				throw new Exception(api.getError());
			}
			result = response;
			Bundle bundle = new Bundle();
			bundle.putParcelable("WATCHEDITEMS", response);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// Set only on success, so a failed load leaves any earlier result in place.
			activity.setResult(100, intent);
		} catch (Exception ex) {
			ex.getMessage();
		}
		return result;
	}

	@Override
	protected final ArrayOfWatchedItems doInBackground(Object... params) {
		return loadWatchedItems();
	}

	@Override
	protected final void onPostExecute(ArrayOfWatchedItems result) {
		try {
			activity.hideProgress();
			if (result != null) {
				FeedAdapter adapter = new FeedAdapter(activity, result,
				    activity.lastWatchedTime);
				activity.newsListView.setAdapter(adapter);
				activity.newsListView.setOnItemClickListener(adapter);

				// The adapter counts new items against lastWatchedTime. A count of zero clears the
				// label and hides it; for example, 3 new items show "3".
				int newItems = adapter.countNewItems();
				if (newItems > 0) {
					activity.watchedCountView.setText("" + newItems);
					activity.watchedCountView.setVisibility(View.VISIBLE);
				} else {
					activity.watchedCountView.setText(null);
					activity.watchedCountView.setVisibility(View.INVISIBLE);
				}
			}

			// This also runs after a failed load, so the empty-state view appears whenever the
			// list has no rows, with or without an adapter.
			activity.noFeedView
			    .setVisibility(activity.newsListView.getCount() != 0 ? View.GONE
			        : View.VISIBLE);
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
