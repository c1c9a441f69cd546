/*
 * Carries out the option picked in the action dialog for the selected social candidate, by item
 * index. Index 0 follows or unfollows, 1 invites, 2 composes an abuse report email and 3 opens the
 * gift dialog. Options 0 to 2 also log an analytics event.
 */
package com.mibelix.voteme.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.CandidateItem;

import java.util.Date;

final class SocialCandidatesActionListener implements
		DialogInterface.OnClickListener {

	private SocialCandidatesActivity activity;
	/**
	 * Whether the selected candidate is followed now; option 0 passes the opposite, so the task
	 * flips the state.
	 */
	private final boolean following;
	
	SocialCandidatesActionListener(SocialCandidatesActivity activity, boolean following) {
		this.activity = activity;
		this.following = following;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// Follow / Unfollow
			new SocialFeedToggleTask(activity, !following, activity.getCurrentList()).execute(new Integer[]{activity.selectedCandidate.getId()});
			FlurryAgent.logEvent("Soccandid_UserFollowed");
			break;
		case 1:
			// Invite
			if (activity.selectedCandidate != null) {
					new InviteCandidateTask(activity).execute(new CandidateItem[] { activity.selectedCandidate });
			}
			FlurryAgent.logEvent("Soccandid_UserInvited");
			break;
		case 2:
			// Report abuse
			try {
				// The app's version name and the current local time go into the report body
				// through the report_abuse_body format.
				PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { activity.getString(R.string.report_abuse_recipient) });
				intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.report_abuse_subject));
				intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.report_abuse_body, new Date().toLocaleString(), packageInfo.versionName));
				activity.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(activity, R.string.no_email_clients, Toast.LENGTH_SHORT).show();
			} catch (Exception ex) { ex.getMessage(); }
			// This is logged after the try, so the event is recorded even when no email app
			// opened.
			FlurryAgent.logEvent("Soccandid_UserAbuseReported");
			break;
		case 3:
			new GiftDialogTask(activity, activity).execute();
			break;
		}

		
	}

}
