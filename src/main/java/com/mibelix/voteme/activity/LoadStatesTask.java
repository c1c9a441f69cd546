/*
 * Fetches the state list into the static ProfileActivity.stateOptions behind a progress dialog,
 * then opens the activity's dialog with id 1; StateSelectListener later reads that same static
 * list by index.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.R;
import com.mibelix.voteme.api.VoteApi;

final class LoadStatesTask extends AsyncTask 
{
	private ProfileActivity activity;

	LoadStatesTask(ProfileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... arguments) 
	{
		VoteApi voteApi = VoteApi.getInstance();
		ProfileActivity.stateOptions = voteApi.getStates();

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) 
	{
		activity.progressHandler.dismissDialog();
		activity.showDialog(1);
	}

	@Override
	protected final void onPreExecute() 
	{
		activity.progressHandler.setMessage(activity.getString(R.string.loading_states));
		activity.progressHandler.show(false);
	}
}
