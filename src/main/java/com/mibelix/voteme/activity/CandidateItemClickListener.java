/*
 * Opens a candidate's profile when a row in the real-candidates list is tapped. It looks the
 * candidate up by position in the vector passed in, hands it to CandidateProfileActivity as a
 * parcelable under "user_data", and logs an analytics event.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.flurry.android.FlurryAgent;
import com.mibelix.voteme.adapter.CandidateItem;

import java.util.Vector;

final class CandidateItemClickListener implements AdapterView.OnItemClickListener {
	private RealCandidatesActivity activity;
	private Vector candidates;

	public CandidateItemClickListener(RealCandidatesActivity activity, Vector candidates){
		this.activity = activity;
		this.candidates = candidates;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The position indexes the same vector the list shows. Vector.get throws
			// ArrayIndexOutOfBoundsException for a stale position, and the catch below ignores it,
			// so no screen opens.
			CandidateItem candidateItem = (CandidateItem) candidates.get(position);
			
			// A null slot is skipped without opening anything or logging.
			if ( candidateItem != null ) {
				Intent intent = new Intent(activity, CandidateProfileActivity.class);
				Bundle b = new Bundle();
				b.putParcelable("user_data", candidateItem);
				intent.putExtras(b);
				
				activity.startActivity(intent);
				FlurryAgent.logEvent("Realcandid_Profile_Viewed");
			}
		} catch (ArrayIndexOutOfBoundsException e) {}
	}
}
