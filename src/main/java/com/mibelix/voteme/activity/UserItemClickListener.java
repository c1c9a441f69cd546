/*
 * Opens the profile of a tapped party member, or shows a toast when the member is the signed-in
 * user.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.UserItem;

final class UserItemClickListener implements AdapterView.OnItemClickListener {

	private UserProfileActivity activity;
	
	UserItemClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is shifted down by one, so position 1 selects partyMembers index 0.
		UserItem item = (UserItem) activity.partyMembers.get(position - 1);

		AppPreferences appPrefs = AppPreferences.getInstance(activity);
		// Members are compared with the stored user id. Any other member is passed as a Parcelable
		// under "user_data" to a new UserProfileActivity.
		if (item.getId() == appPrefs.getUserId()) {
			Toast.makeText(activity, R.string.open_my_profile, Toast.LENGTH_SHORT).show();
		} else {
			Intent i = new Intent(activity, UserProfileActivity.class);
			Bundle extras = new Bundle();
			extras.putParcelable("user_data", item);
			i.putExtras(extras);
			
			activity.startActivity(i);
		}
	}	
}
