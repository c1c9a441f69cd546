/*
 * Intercepts a toggle on a party member row by showing a yes/no dialog that names that member.
 * Both buttons go to a RemoveMemberListener built from this listener, the adapter and the member,
 * and the toggle itself is refused.
 */
package com.mibelix.voteme.activity;

import android.app.AlertDialog;

import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.ToggleFilter;
import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.adapter.UserListAdapter;

final class RemoveUserLongClickListener implements ToggleFilter {

	final ProfileActivity activity;
	private final UserListAdapter adapter;
	
	RemoveUserLongClickListener(ProfileActivity activity, UserListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}
	
	@Override
	public boolean canToggle(int position) {
		// The position indexes the activity's partyMembers list, which must match what the adapter
		// shows.
		UserItem userItem = activity.partyMembers.get(position);
		RemoveMemberListener listener = new RemoveMemberListener(this, adapter, userItem);
		
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(R.string.alert_dialog_remove_user_title);
		alert.setMessage(activity.getString(R.string.alert_dialog_remove_user_text, userItem.getUserState().getName()));
		alert.setPositiveButton(R.string.alert_dialog_yes, listener);
		alert.setNegativeButton(R.string.alert_dialog_no, listener);
		alert.show();

		// Returning false leaves the row unchanged; any removal happens later through the dialog's
		// listener.
		return false;
	}
}
