/*
 * Answers an invite prompt: the BUTTON1 button accepts and any other declines, and either way an
 * InviteSendTask is started for the held invite on the owner task's activity.
 */
package com.mibelix.voteme.activity;

import android.content.DialogInterface;

import com.mibelix.voteme.api.Invite;

final class InviteDialogListener implements DialogInterface.OnClickListener
{
	private InvitePromptTask owner;
	private final Invite invite;
	
	InviteDialogListener(InvitePromptTask owner, Invite invite)
	{
		this.owner = owner;
		this.invite = invite;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		boolean accept = (which == DialogInterface.BUTTON1);

		InviteSendTask task = new InviteSendTask(this.owner.activity, accept);
		task.execute(new Invite[]{this.invite});
	}
}
