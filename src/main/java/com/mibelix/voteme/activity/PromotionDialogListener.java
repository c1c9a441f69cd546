/*
 * Opens PromotionActivity at view position 1 from the gift task's activity, whichever dialog
 * button was pressed, since which is ignored.
 */
package com.mibelix.voteme.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class PromotionDialogListener implements DialogInterface.OnClickListener
{
	private GiftUserTask task;

	PromotionDialogListener(GiftUserTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(task.context, PromotionActivity.class);
		intent.putExtra("VIEW_POSITION", 1);
		task.activity.startActivity(intent);
	}
}
