/*
 * Signs the user in after Facebook authentication and gathers the data the dashboard shows, all in
 * one background pass. doInBackground reads the profile id, name and picture and resets the stored
 * user when the id changes. It then logs in to the vote service, registering first when that login
 * gives nothing, and copies seven lists from the login response into fields. onPostExecute reads
 * those fields and the bonus message on the UI thread, then either opens the dashboard with the
 * data bundled or shows an error. Cancellation is checked between network steps.
 */
package com.mibelix.voteme.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.ArrayOfInvites;
import com.mibelix.voteme.api.ArrayOfPoints;
import com.mibelix.voteme.api.ArrayOfTopUsers;
import com.mibelix.voteme.api.ArrayOfVoteTopUsers;
import com.mibelix.voteme.api.ArrayOfWatchedItems;
import com.mibelix.voteme.api.FullAccountResponse;
import com.mibelix.voteme.api.InvitesResult;
import com.mibelix.voteme.api.PointsResult;
import com.mibelix.voteme.api.TopUsersResult;
import com.mibelix.voteme.api.UserPointsResponse;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.api.VoteTopUsersResult;
import com.mibelix.voteme.api.WatchListResult;
import com.mibelix.voteme.view.PopupMessage;
import com.facebook.android.j;
import com.facebook.android.m;
import com.facebook.android.p;

import org.json.JSONObject;

/**
 * Implements task for login into application via Facebook and retrieves all
 * available data for dashboard.
 */
final class LoadFacebookDataTask extends AsyncTask<Void, Void, Integer> {

	private FacebookActivity activity;
	private ArrayOfInvites invites;
	private ArrayOfPoints points;
	private ArrayOfVoteTopUsers voteTops;
	private ArrayOfTopUsers countryTops;
	private ArrayOfTopUsers stateTops;
	private ArrayOfTopUsers friendTops;
	private ArrayOfWatchedItems watchedItems;
	/**
	 * Set only when a first registration reports zero or more points. onPostExecute shows it
	 * whatever the result code.
	 */
	private String message = null;

	/**
	 * Constructs task for login via Facebook.
	 * 
	 * @param newActivity
	 *          owner activity.
	 */
	LoadFacebookDataTask(FacebookActivity newActivity) {
		activity = newActivity;
	}

	/**
	 * Executes login via Facebook and resets the stored user when the Facebook
	 * id differs from the saved one. Also retrieves name and picture and if
	 * user is logged in the first time registers him and adds bonus message.
	 * Executes login again after registration. Retrieves application data for
	 * dashboard.
	 * 
	 * @return <code>-1</code> if data have been loaded, <code>0</code> if
	 *         operation have been canceled and other value indicates error state.
	 */
	private Integer loadFacebookData() {
		try {
			AppPreferences session = AppPreferences.getInstance(activity);
			UserState state = session.getUserState();
			VoteApi api = VoteApi.getInstance();

			// Only the name and picture fields are requested; the returned string goes through p.b
			// and is then read as a JSONObject.
			Bundle bundle = new Bundle();
			bundle.putString("fields", "name, picture");
			String response = m.a().a("me", bundle, "GET");

			JSONObject json = p.b(response);
			// getString throws when the id is absent, which leads to the catch and returns 1. The
			// name and picture use optString, so missing values become empty strings.
			String id = json.getString("id");
			// When the id differs from the saved one, the stored user id is reset to -1 and
			// candidate suggestions are turned off. The login below then uses -1 instead of the
			// previous account's id.
			if (!id.equals(session.getFacebookId())) {
				session.setUserId(-1);
				session.setSuggestCandidate(false);
			}
			session.setFacebookId(id);

			state.setName(json.optString("name"));
			state.setSmallImage(json.optString("picture"));

			// Returning 0 makes onPostExecute do nothing further. The Facebook id, name and
			// picture already saved stay in place.
			if (isCancelled()) {
				return 0;
			}

			FullAccountResponse accountResponse = api.login(session.getUserId(),
			    "small", "55x55");
			// A null login response is treated as an unregistered user. Registration uses the
			// Facebook id, the name and the device id, stores the new user id and the server's
			// name, and then logs in again. A failed registration or second login throws and
			// returns 1.
			if (accountResponse == null) {
				TelephonyManager telephony = ((TelephonyManager) activity
				    .getSystemService(Context.TELEPHONY_SERVICE));
				UserPointsResponse pointsResponse = api.register(session
				    .getFacebookId(), state.getName(), telephony.getDeviceId());
				if (pointsResponse == null) {
					throw new Exception(api.getError());
				}
				session.setUserId(pointsResponse.getUserId());
				session.getUserState().setName(pointsResponse.getName());
				// Saved before the second login, so the new user id persists even if a later step
				// fails or is cancelled.
				session.savePreferences();

				if (pointsResponse.getPoints() >= 0) {
					message = activity.getString(R.string.registered, pointsResponse
					    .getPoints());
				}

				if (isCancelled()) {
					return 0;
				}

				accountResponse = api.login(session.getUserId(), "small", "55x55");
				if (accountResponse == null) {
					throw new Exception(api.getError());
				}
			}

			if (isCancelled()) {
				return 0;
			}

			// The user state is updated first, and then each list is read from a named entry of
			// the login response. A missing entry or an entry of the wrong type throws and returns
			// 1.
			session.getUserState().updateFromSyncResult(accountResponse);

			invites = ((InvitesResult) accountResponse.getValue("CheckForInvites"))
			    .getInvites();
			points = ((PointsResult) accountResponse.getValue("GetPointsChange"))
			    .getPoints();
			voteTops = ((VoteTopUsersResult) accountResponse.getValue("GetVoteTopReal"))
			    .getVoteTopUsers();
			countryTops = ((TopUsersResult) accountResponse.getValue("GetPointsTopCountry"))
			    .getTopUsers();
			stateTops = ((TopUsersResult) accountResponse.getValue("GetPointsTopState"))
			    .getTopUsers();
			friendTops = ((TopUsersResult) accountResponse.getValue("GetPointsTopFriends"))
			    .getTopUsers();
			watchedItems = ((WatchListResult) accountResponse.getValue("GetWatchedAccounts"))
			    .getWatchList();

			// The result codes are -1 for success, 0 for cancel and 1 for any failure, including a
			// j exception; onPostExecute switches on them.
			return -1;
		} catch (j fbe) {
			fbe.getMessage();
			return 1;
		} catch (Exception ex) {
			ex.getMessage();
			return 1;
		}
	}

	@Override
	protected final Integer doInBackground(Void... params) {
		return loadFacebookData();
	}

	@Override
	protected final void onCancelled() {
		try {
			activity.showMessage(activity.getString(R.string.operation_cancel),
			    null, false);
		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	@Override
	protected final void onPostExecute(Integer result) {
		try {
			// The progress dialog is dismissed before the result is examined, so it closes on
			// every outcome that reaches here.
			FacebookActivity.progressHandler.dismissDialog();

			if (message != null) {
				PopupMessage.show(activity.getApplicationContext(), message);
			}

			switch (result) {
			case 0:
				break;

			case -1:
				Intent intent = new Intent(activity, DashboardActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("INVITES", invites);
				bundle.putParcelable("POINTS", points);
				bundle.putParcelable("VOTETOPS", voteTops);
				bundle.putParcelable("POINTTOPS_COUNTRY", countryTops);
				bundle.putParcelable("POINTTOPS_STATE", stateTops);
				bundle.putParcelable("POINTTOPS_FRIENDS", friendTops);
				bundle.putParcelable("WATCHEDITEMS", watchedItems);

				// The first vote-top and country-top entries are also bundled on their own under
				// VOTETOP and POINTTOP. The dashboard photo loaders look up these same keys in
				// their activity's extras before calling the service.
				if (voteTops.size() > 0) {
					bundle.putParcelable("VOTETOP", (Parcelable) voteTops.get(0));
				}

				if (countryTops.size() > 0) {
					bundle.putParcelable("POINTTOP", (Parcelable) countryTops.get(0));
				}

				intent.putExtras(bundle);
				activity.startActivity(intent);
				// Finishing after starting the dashboard takes this screen off the back stack.
				activity.finish();
				break;

			// Reached for code 1 and any other value; it shows the connection error with its
			// title.
			default:
				activity.showMessage(activity.getString(R.string.connection_error_text),
				    activity.getString(R.string.connection_error_title), true);
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			// progressHandler is static on FacebookActivity; this task sets its text and shows it,
			// and onPostExecute dismisses it.
			FacebookActivity.progressHandler
			    .setMessage(activity.getString(R.string.retrieving));
			FacebookActivity.progressHandler.show(true);
		} catch (Exception ex) {
			ex.getMessage();
		}
	}
}
