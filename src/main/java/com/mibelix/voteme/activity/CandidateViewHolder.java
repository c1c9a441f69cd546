/*
 * Holds one row's address and action text views, tied to its ContactInviteAdapter.
 */
package com.mibelix.voteme.activity;

import android.widget.TextView;

final class CandidateViewHolder
{
	TextView addressView;
	TextView actionView;
	
	@SuppressWarnings("unused")
	private ContactInviteAdapter owner;
	
	CandidateViewHolder(ContactInviteAdapter aOwner)
	{
		owner = aOwner;
	}
}
