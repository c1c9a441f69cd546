/*
 * On the dialog's button, finishes the gift screen with result code 146 and the activity's badge
 * id under "BADGE_ID", handing it to whichever activity started it.
 */
package com.mibelix.voteme.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class GiftResultDialogListener implements DialogInterface.OnClickListener
{
	private GiftFriendActivity activity;

	GiftResultDialogListener(GiftFriendActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		Intent result = new Intent();
		result.putExtra("BADGE_ID", activity.badgeId);
		activity.setResult(146, result);
		activity.finish();
	}
}
