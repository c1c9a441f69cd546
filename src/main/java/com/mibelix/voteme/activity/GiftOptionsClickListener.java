/*
 * Turns a click on one of two gift option rows into a UserActionTask for the viewed user,
 * thank-you as action 2 and team-player as action 3.
 */
package com.mibelix.voteme.activity;

import android.view.View;

import com.mibelix.voteme.R;

final class GiftOptionsClickListener implements View.OnClickListener
{
	private GiftUserTask task;

	GiftOptionsClickListener(GiftUserTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.thank_you_container:
			new UserActionTask(task.activity, 2).execute(new Integer[] { Integer.valueOf(task.activity.user.getId()) });
			break;
		case R.id.team_player_container:
			new UserActionTask(task.activity, 3).execute(new Integer[] { Integer.valueOf(task.activity.user.getId()) });
			break;
		}
		// The dialog closes on every click, including one from any other view.
		task.activity.dialog.dismiss();
	}
}
