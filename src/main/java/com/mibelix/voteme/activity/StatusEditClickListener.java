/*
 * Opens WriteTextActivity after hiding the keyboard, for editing the campaign status. The editor
 * is prefilled with the current party status and gets a text length extra. It is started for
 * result code 14, which sets it apart from the biography (12) and program (13) edits in
 * ProfileButtonClickListener.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.view.View;

import com.mibelix.voteme.R;

final class StatusEditClickListener implements View.OnClickListener {
	private ProfileActivity activity;
	
	StatusEditClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// hide virtual keyboard
		activity.hideKeyboard();
		
		Intent intent = new Intent(activity, WriteTextActivity.class);
		intent.putExtra("CAPTION", activity.getString(R.string.enter_campaign_status));
		intent.putExtra("ITEM_CAPTION", activity.getString(R.string.campaign_status));
		intent.putExtra("ITEM_TEXT", activity.appSession.getUserState().getPartyStatus());
		intent.putExtra("ITEM_TEXT_LENGTH", 140);		
		activity.startActivityForResult(intent, 14);
	}
}
