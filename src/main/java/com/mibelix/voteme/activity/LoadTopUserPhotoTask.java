/*
 * Loads a picture of the top user by points for the dashboard's social candidates button.
 * doInBackground uses the user bundled in the activity's extras under POINTTOP when present;
 * otherwise it asks the service for the country top list and takes its first entry. onPostExecute
 * sets the image as the button's mask source and redraws the button.
 */
package com.mibelix.voteme.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

import com.mibelix.voteme.api.ArrayOfTopUsers;
import com.mibelix.voteme.api.PointsTopScope;
import com.mibelix.voteme.api.TopUser;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.api.VoteType;
import com.facebook.android.c;
import com.facebook.android.j;
import com.facebook.android.m;
import com.facebook.android.p;

import org.json.JSONObject;

/**
 * Loads top user for dashboard.
 */
final class LoadTopUserPhotoTask extends AsyncTask<Object, Void, Bitmap> {

	private DashboardActivity activity;

	/**
	 * Constructs task for loading top points photo from service or from saved
	 * data.
	 * 
	 * @param newActivity
	 *          owner activity.
	 */
	LoadTopUserPhotoTask(DashboardActivity newActivity) {
		activity = newActivity;
	}

	/**
	 * Loads top points user photo either from service if data have been retrieved
	 * succesfuly or from saved parcel, which saves network call.
	 * 
	 * @return loaded image.
	 */
	private Bitmap loadTopUserPhoto() {
		try {
			TopUser topUser = null;
			if (activity.extras != null) {
				// The key is removed after reading, so the bundled user serves only one run and
				// later runs query the service.
				topUser = activity.extras.getParcelable("POINTTOP");
				activity.extras.remove("POINTTOP");
			}

			if (topUser == null) {
				VoteApi api = VoteApi.getInstance();
				ArrayOfTopUsers topUsers = api.getPointsTop(activity.appSession
				    .getUserId(), VoteType.social, PointsTopScope.country, 0, 1, null);
				if ((topUsers != null) && (topUsers.size() > 0)) {
					topUser = (TopUser) topUsers.get(0);
					// This branch is reached only for a user fetched from the service. When that
					// user has an empty picture URL, the picture field is requested by Facebook id
					// and the image comes from the JSON's picture value instead.
					if (topUser.getPictureUrl().length() == 0) {
						Bundle bundle = new Bundle();
						bundle.putString("fields", "picture");
						String response = m.a().a(topUser.getFacebookId(), bundle, "GET");

						JSONObject json = p.b(response);
						return c.a(json.optString("picture"));
					}
				}
			}

			if (topUser != null) {
				return c.a(topUser.getPictureUrl());
			}
		} catch (j fbe) {
			fbe.getMessage();
		} catch (Exception ex) {
			ex.getMessage();
		}
		// Reached on any exception and on a null or empty top list. The null result leaves the
		// button's current image in place.
		return null;
	}

	@Override
	protected final Bitmap doInBackground(Object... params) {
		return loadTopUserPhoto();
	}

	@Override
	protected final void onPostExecute(Bitmap result) {
		try {
			activity.hideProgress();

			if (result != null) {
				activity.socialCandidatesButton.setMaskSource(result);
				activity.socialCandidatesButton.invalidate();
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
