/*
 * Likes each given account id in turn for the current user with progress shown, and shows a social
 * vote toast only if every like succeeded.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.R;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

final class SocialVoteTask extends AsyncTask
{
	private SocialCandidatesActivity activity;

	SocialVoteTask(SocialCandidatesActivity activity)
	{
		this.activity = activity;
	}

	private Boolean socialVote(Integer ... ids)
	{
		Boolean result = Boolean.valueOf(false);
		try
		{
			VoteApi api = VoteApi.getInstance();
			for (Integer id : ids)
			{
				// The first failing like throws and ends the loop with result false, so later ids
				// are not sent while earlier ones stay liked; e.g. ids 4, 7, 9 with 7 failing: 4
				// is liked and 9 is never tried.
				if (!api.likeAccount(activity.appManager.getUserId(), id.intValue()))
				{
					throw new Exception(api.getError());
				}
			}
			result = Boolean.valueOf(true);
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object ... params)
	{
		return socialVote((Integer []) params);
	}

	@Override
	protected void onPostExecute(Object arg)
	{
		Boolean result = (Boolean) arg;
		try
		{
			activity.hideProgress();
			if (result.booleanValue())
			{
				PopupMessage
						.makeToast(activity.getApplicationContext(), activity.getString(R.string.social_vote)).show();
			}
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

	@Override
	protected void onPreExecute()
	{
		try
		{
			activity.showProgress();
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}
}
