/*
 * Stores the state picked in the list dialog into the session's user state, name and id together,
 * taking the entry at the tapped index from the static list that LoadStatesTask fills.
 */
package com.mibelix.voteme.activity;

import android.content.DialogInterface;

import com.mibelix.voteme.api.State;

final class StateSelectListener implements DialogInterface.OnClickListener 
{
	private ProfileActivity activity;
	
	StateSelectListener(ProfileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		try
		{
			// An index outside the list is ignored through the catch below.
			State state = (State)ProfileActivity.stateOptions.get(which);
			
			if (state != null)
			{
				activity.appSession.getUserState().setState(state.getName());
				activity.appSession.getUserState().setStateId(state.getId());
			}
		} catch (ArrayIndexOutOfBoundsException e) { }
	}
}
