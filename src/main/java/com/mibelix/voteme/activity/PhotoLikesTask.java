/*
 * Likes one or more photos by id in the background; each like that goes through is also recorded
 * with VoteApi, updating the stored activity points and collecting a popup message per award.
 * Afterwards the like count and button on ViewPhotoActivity are refreshed and each message shown.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.PointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.PopupMessage;

import org.json.JSONObject;

import java.util.Vector;

final class PhotoLikesTask extends AsyncTask
{
	private ViewPhotoActivity activity;

	PhotoLikesTask(ViewPhotoActivity activity)
	{
		this.activity = activity;
	}

	private Vector likePhotos(String ... params)
	{
		Vector result = null;
		try
		{
			result = new Vector();
			AppPreferences appPrefs = AppPreferences.getInstance(activity);
			UserState userStore = appPrefs.getUserState();
			VoteApi api = VoteApi.getInstance();
			// Each id is passed as "<id>/likes" with "POST" to m.a().a, and the like is recorded
			// with VoteApi only when p.b returns a non-null object. An exception ends the loop and
			// returns the messages gathered so far.
			for (String photoId : params)
			{
				Bundle parameters = new Bundle();
				String response = com.facebook.android.m.a().a(photoId + "/likes", parameters, "POST");
				JSONObject json = com.facebook.android.p.b(response);
				if (json != null)
				{
					PointsResponse pointsResponse = api.likePhoto(appPrefs.getUserId(), activity.ownerId, photoId);
					if (pointsResponse != null)
					{
						userStore.setActivityPoints(pointsResponse.getNewPoints());
						// A negative points value still updates the stored points but adds no
						// message; e.g. points 3 adds one message, points -1 adds none.
						if (pointsResponse.getPoints() >= 0)
						{
							result.add(activity.getString(R.string.like_photo, Integer.valueOf(pointsResponse.getPoints())));
						}
					}
				}
			}
		}
		catch (com.facebook.android.j e)
		{
			e.getMessage();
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
		return likePhotos((String []) params);
	}

	@Override
	protected void onPostExecute(Object arg)
	{
		Vector result = (Vector) arg;
		try
		{
			activity.hideProgress();
			activity.likeButton.setEnabled(true);
			// The count rises by one however many messages came back, and only when at least one
			// did.
			if (result.size() > 0)
			{
				activity.likeCount++;
				activity.likesView.setText(activity.likeCount + "");
				ViewPhotoActivity.markPhotoLiked(activity);
			}
			for (Object next : result)
			{
				String msg = (String) next;
				PopupMessage.show(activity.getApplicationContext(), msg);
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
			// The button stays disabled until onPostExecute re-enables it, blocking repeat likes
			// while the task runs.
			activity.likeButton.setEnabled(false);
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}
}
