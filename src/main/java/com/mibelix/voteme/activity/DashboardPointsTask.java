/*
 * Loads the user's point changes in the background and shows one popup per change. Points passed
 * in the activity's extras under "POINTS" are used first. Only when none are found does it ask
 * VoteApi for the user's changes. The progress indicator is shown before the work and hidden
 * afterwards.
 */
package com.mibelix.voteme.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.ArrayOfPoints;
import com.mibelix.voteme.api.Point;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

final class DashboardPointsTask extends AsyncTask
{
	private DashboardActivity activity;

	DashboardPointsTask(DashboardActivity activity)
	{
		this.activity = activity;
	}

	private ArrayOfPoints loadPoints()
	{
		ArrayOfPoints points = null;
		
		try
		{
			if (activity.extras != null)
			{
				points = activity.extras.getParcelable("POINTS");
				// Removed after reading so a later run in the same activity fetches from the
				// server instead of replaying the same points.
				activity.extras.remove("POINTS");
			}
		}  catch (Exception e) {
			e.getMessage();
			// If reading the extras throws, the task returns without asking the server.
			return points;
		}

		try
		{
			if (points == null)
			{
				VoteApi voteApi = VoteApi.getInstance();
				points = voteApi.getPointsChange(activity.appSession.getUserId());
			}
		} catch (Exception e) {
			e.getMessage();
		}

		return points;
	}

	@Override
	protected final Object doInBackground(Object... arguments) {
		return loadPoints();
	}

	@Override
	protected final void onPostExecute(Object result) {
		
		ArrayOfPoints points = (ArrayOfPoints)result;

		try
		{
			activity.hideProgress();

			if (points != null)
			{
				UserState userInfo = activity.appSession.getUserState();
				
				for(Point point: (Iterable<Point>) points)
				{
					// Each point overwrites the activity points, so after the loop the state holds
					// the last entry's value; getNewPoints is a string parsed to int.
					userInfo.setActivityPoints(Integer.parseInt(point.getNewPoints()));
					Context context = activity.getApplicationContext();
					PopupMessage.show(context, point.getMessage(context));
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	protected final void onPreExecute() {
		try
		{
			activity.showProgress();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
