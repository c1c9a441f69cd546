/*
 * On the positive button only, saves the profile edits and then rebinds the header and about tab
 * so they show the saved values; other buttons leave everything untouched.
 */
package com.mibelix.voteme.activity;

import android.content.DialogInterface;

final class ProfileConfirmListener implements DialogInterface.OnClickListener
{
	private ProfileActivity activity;
	
	ProfileConfirmListener(ProfileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			activity.saveEdits();
			activity.bindHeader();
			activity.bindAboutTab();
		}
	}
}
