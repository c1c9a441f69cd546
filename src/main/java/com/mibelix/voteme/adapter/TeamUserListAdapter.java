/*
 * Lists users in order to add them to one team, with a fixed button background and label. bindItem
 * marks a user as selected exactly when no team in the user's state has this adapter's team id. In
 * UserListAdapter, selected users are the ones whose action button is shown.
 */
package com.mibelix.voteme.adapter;

import android.content.Context;

import com.mibelix.voteme.R;
import com.mibelix.voteme.api.UserTeam;

import java.util.Iterator;
import java.util.List;

public final class TeamUserListAdapter extends UserListAdapter {
	private int teamId;
	
	public TeamUserListAdapter(Context context, List items, int teamId) {
		super(context, items, R.drawable.button_normal_x, R.string.add_to_party_short);
		this.teamId = teamId;
	}

	@Override
	protected final void bindItem(UserItem item) {
		boolean isInMyParty = false;
		Iterator iterator = item.getUserState().getTeams().iterator();
		while (iterator.hasNext()) {
			UserTeam team = (UserTeam) iterator.next();
			if (teamId == team.getTeamId()) {
				isInMyParty = true;
				break;
			}
		}
		item.setSelected(!isInMyParty);
	}
	
}
