/*
 * Decides whether a tapped friend row may be toggled when gifting. If the activity has items, it
 * starts a GiftBadgeTask for that friend's id and allows the toggle. Otherwise it shows a
 * no-badges dialog, whose yes button finishes the activity through GiftResultDialogListener, and
 * refuses the toggle.
 */
package com.mibelix.voteme.activity;

import android.app.AlertDialog;

import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.ToggleFilter;
import com.mibelix.voteme.adapter.UserItem;

final class GiftItemClickListener implements ToggleFilter
{
	private GiftFriendActivity activity;
	
	GiftItemClickListener(GiftFriendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean canToggle(int position)
	{
		UserItem friend = (UserItem)activity.friends.get(position);
		
		if (activity.getItemCount() > 0)
		{
			GiftBadgeTask task = new GiftBadgeTask(activity);
			task.execute(new Integer[] {Integer.valueOf(friend.getId())});
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.alert_dialog_no_badges_title);
			builder.setMessage(R.string.alert_dialog_no_badges_text);
			builder.setCancelable(true);
			builder.setNegativeButton(R.string.alert_dialog_no, null);
			builder.setPositiveButton(R.string.alert_dialog_yes, new GiftResultDialogListener(activity));
			builder.show();

			return false;
		}

		return true;
	}
}
