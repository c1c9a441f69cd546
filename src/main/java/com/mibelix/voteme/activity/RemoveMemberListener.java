/*
 * Confirms removing a member from the party. On the positive button it drops the item from the
 * list adapter, starts a PartyInviteTask with false for that user, shows a toast naming the user
 * and logs an analytics event; any other button changes nothing.
 */
package com.mibelix.voteme.activity;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.adapter.UserListAdapter;
import com.mibelix.voteme.view.PopupMessage;

final class RemoveMemberListener implements DialogInterface.OnClickListener {

	private RemoveUserLongClickListener longClickListener;
	private final UserListAdapter adapter;
	private final UserItem item;
	
	RemoveMemberListener(RemoveUserLongClickListener longClickListener, UserListAdapter adapter, UserItem item) {
		this.longClickListener = longClickListener;
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// The adapter is updated before the task starts, so the row disappears without waiting
			// for the server.
			adapter.remove(item);
			new PartyInviteTask(longClickListener.activity, false).execute(new UserItem[]{item});
			PopupMessage.makeToast(longClickListener.activity, longClickListener.activity.getString(R.string.user_removed_from_party, item.getUserState().getName())).show();
			FlurryAgent.logEvent("Profile_Party_MemberRemoved");
			break;
		}
	}
	
}
