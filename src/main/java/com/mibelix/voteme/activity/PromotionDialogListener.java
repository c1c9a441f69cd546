package com.mibelix.voteme.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class PromotionDialogListener implements DialogInterface.OnClickListener
{
	private GiftUserTask holder;

	PromotionDialogListener(GiftUserTask holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Opens the promotion screen with VIEW_POSITION 1, whichever dialog button was pressed.
		Intent intent = new Intent(holder.context, PromotionActivity.class);
		intent.putExtra("VIEW_POSITION", 1);
		holder.activity.startActivity(intent);
	}
}
