/*
 * Fills empty slots of the activity's candidates list one page of seven at a time. It first finds
 * the first null slot in the visible range and aligns the start to that slot's page, then fetches
 * that page of the country vote top and copies entries into slots still empty, finally clearing
 * the pending task and calling onVisibleRangeChanged with the current range.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.adapter.CandidateItem;
import com.mibelix.voteme.api.ArrayOfVoteTopUsers;
import com.mibelix.voteme.api.PointsTopScope;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.api.VoteTopUser;
import com.mibelix.voteme.api.VoteType;

final class RealCandidatesLoadTask extends AsyncTask
{
	private RealCandidatesActivity activity;

	/**
	 * startIndex and endIndex begin as the visible range; startIndex moves back to the page start
	 * once an empty slot is found.
	 */
	private int startIndex = 0;
	private int endIndex = 0;
	private int page = 0;

	public RealCandidatesLoadTask(RealCandidatesActivity activity, int firstVisibleItem, int lastVisibleItem)
	{
		super();
		this.activity = activity;
		startIndex = firstVisibleItem;
		endIndex = lastVisibleItem;
	}

	private boolean findFirstEmptySlot()
	{
		try
		{
			int frameSize = 7;
			page = 0;
			for (int index = startIndex; index <= endIndex; index++)
			{
				// E.g. range 10 to 20 with slot 16 the first null: page is 16 / 7 = 2 and
				// startIndex becomes 14, so the fetch starts at the first gap's page.
				page = index / frameSize;
				if (activity.candidates.get(index) == null)
				{
					startIndex = page * frameSize;
					return true;
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			e.getMessage();
		}
		return false;
	}

	private ArrayOfVoteTopUsers fetchTopUsers()
	{
		ArrayOfVoteTopUsers users = null;
		try
		{
			VoteApi api = VoteApi.getInstance();
			users = api.getVoteTop(activity.userStore.getUserId(), VoteType.real, PointsTopScope.country, page, 7,
					"55x55");
			if (users == null)
				throw new Exception(api.getError());
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		return users;
	}

	@Override
	protected Object doInBackground(Object ... params)
	{
		return fetchTopUsers();
	}

	@Override
	protected void onPostExecute(Object arg)
	{
		ArrayOfVoteTopUsers result = (ArrayOfVoteTopUsers) arg;
		try
		{
			activity.hideProgress();
			if (result != null)
			{
				int count = Math.min(result.size(), 7);
				int index = 0;
				// Slot startIndex + index gets entry index, and index advances even for filled
				// slots so entries stay aligned with page positions; the loop stops at endIndex or
				// after seven entries.
				for (int i = startIndex; i <= endIndex && index < count; i++)
				{
					VoteTopUser user = (VoteTopUser) result.get(index++);
					CandidateItem item = (CandidateItem) activity.candidates.get(i);
					// candidate already properly initialized
					if (item != null)
						continue;
					item = new CandidateItem();
					try
					{
						item.updateFromVoteTopUser(user);
					}
					finally
					{
						// Slot i gets the new item even if updateFromVoteTopUser throws.
						activity.candidates.set(i, item);
					}
				}
				activity.adapter.notifyDataSetChanged();
			}
			RealCandidatesActivity.clearPendingTask(activity);
			activity.onVisibleRangeChanged(activity.firstVisibleItem, activity.lastVisibleItem);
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
			if (!findFirstEmptySlot())
			{
				// With no empty slot in range the task is cancelled, the pending task cleared and
				// no progress shown.
				cancel(false);
				RealCandidatesActivity.clearPendingTask(activity);
			}
			else
			{
				activity.showProgress();
			}
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}
}
