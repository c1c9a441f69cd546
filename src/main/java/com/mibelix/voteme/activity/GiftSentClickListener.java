/*
 * Turns a click on the thank-you or team-player row into a SendBadgeTask of action 2 or 3 for the
 * activity's selected candidate.
 */
package com.mibelix.voteme.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.mibelix.voteme.R;

final class GiftSentClickListener implements View.OnClickListener
{
	private GiftDialogTask task;

	GiftSentClickListener(GiftDialogTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.thank_you_container:
			new SendBadgeTask(task.activity, 2).execute(new Integer[] { Integer.valueOf(task.activity.selectedCandidate
					.getId()) });
			break;
		case R.id.team_player_container:
			new SendBadgeTask(task.activity, 3).execute(new Integer[] { Integer.valueOf(task.activity.selectedCandidate
					.getId()) });
			break;
		}
		// Dismissing the dialog and logging the Flurry event happen on every click, whichever view
		// was tapped.
		task.activity.dialog.dismiss();
		FlurryAgent.logEvent("Soccandid_UserGiftSent");
	}
}
