/*
 * Opens PromotionActivity with VIEW_POSITION 1 from the GiftDialogTask's activity for any dialog
 * button, as which is not read.
 */
package com.mibelix.voteme.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class PromotionOptionListener implements DialogInterface.OnClickListener
{
	private GiftDialogTask task;

	PromotionOptionListener(GiftDialogTask task)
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
