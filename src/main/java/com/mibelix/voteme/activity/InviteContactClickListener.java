/*
 * Handles a pick from the contact list dialog by sending an invitation by SMS or by email,
 * depending on the type of the chosen cursor row.
 */
package com.mibelix.voteme.activity;

import android.content.DialogInterface;
import android.database.Cursor;

final class InviteContactClickListener implements DialogInterface.OnClickListener {
	
	private InviteActivity activity;
	private final Cursor cursor;
	
	InviteContactClickListener(InviteActivity activity, Cursor cursor) {
		this.activity = activity; 
		this.cursor = cursor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
    	final String emailOrPhone;
		// The dialog item index is used as the cursor row. A row whose column 1 matches the phone
		// item type sends column 2 by SMS, and every other row sends column 3 by email.
		cursor.moveToPosition(which);
		if ("vnd.android.cursor.item/phone_v2".equals(cursor.getString(1))) {
    		emailOrPhone = cursor.getString(2);
    		InviteActivity.inviteViaSms(activity, emailOrPhone);
    	} else {
    		emailOrPhone = cursor.getString(3);
    		InviteActivity.inviteViaEmail(activity, emailOrPhone);
    	}
    }
}
