package com.mibelix.voteme.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mibelix.voteme.api.ArrayOfVoteTopUsers;
import com.mibelix.voteme.api.PointsTopScope;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.api.VoteTopUser;
import com.mibelix.voteme.api.VoteType;
import com.facebook.android.c;

/**
 * Loads top voted user for dashboard.
 */
final class LoadVoteTopPhotoTask extends AsyncTask<Object, Void, Bitmap> {

	private DashboardActivity activity;

	/**
	 * Constructs task for loading top vote photo from service or from saved
	 * data.
	 * 
	 * @param newActivity
	 *          owner activity.
	 */
	LoadVoteTopPhotoTask(DashboardActivity newActivity) {
		activity = newActivity;
	}

	/**
	 * Loads top vote user photo either from service if data have been retrieved
	 * succesfuly or from saved parcel, which saves network call.
	 * 
	 * @return loaded image.
	 */
	private Bitmap loadVoteTopPhoto() {
		try {
			VoteTopUser topUser = null;
			if (activity.extras != null) {
				// A saved "VOTETOP" entry is used once and removed, so later runs query the
				// service.
				topUser = activity.extras.getParcelable("VOTETOP");
				activity.extras.remove("VOTETOP");
			}

			if (topUser == null) {
				VoteApi api = VoteApi.getInstance();
				ArrayOfVoteTopUsers topUsers = api.getVoteTop(activity.appSession
				    .getUserId(), VoteType.real, PointsTopScope.country, 0, 1, "55x55");
				if ((topUsers != null) && (topUsers.size() > 0)) {
					topUser = (VoteTopUser) topUsers.get(0);
				}
			}

			if (topUser != null) {
				return c.a(topUser.getPictureUrl());
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
		return null;
	}

	@Override
	protected final Bitmap doInBackground(Object... params) {
		return loadVoteTopPhoto();
	}

	@Override
	protected final void onPostExecute(Bitmap result) {
		try {
			activity.hideProgress();

			if (result != null) {
				activity.realCandidatesButton.setMaskSource(result);
				activity.realCandidatesButton.invalidate();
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
