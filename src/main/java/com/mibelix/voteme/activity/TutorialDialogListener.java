/*
 * Any button on the tutorial dialog ends the tutorial through the activity's finishTutorial,
 * whatever the value of which.
 */
package com.mibelix.voteme.activity;

import android.content.DialogInterface;

final class TutorialDialogListener implements DialogInterface.OnClickListener
{
	private TutorialsScreenActivity activity;

	TutorialDialogListener(TutorialsScreenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finishTutorial();
	}
}
