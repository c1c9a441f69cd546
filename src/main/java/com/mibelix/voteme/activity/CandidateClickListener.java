/*
 * Handles a tap on a candidate row. The signed-in user's own row only shows a toast. Any other row
 * is marked voted, the list is refreshed and an analytics event is logged, but a SocialVoteTask
 * starts only if the item was not voted yet.
 */
package com.mibelix.voteme.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.CandidateItem;
import com.mibelix.voteme.adapter.CandidateListAdapter;

import java.util.Vector;

final class CandidateClickListener implements AdapterView.OnItemClickListener 
{
	private SocialCandidatesActivity activity;
	private Vector items;
	private CandidateListAdapter adapter;
	
	public CandidateClickListener(SocialCandidatesActivity activity, Vector items, CandidateListAdapter adapter)
	{
		this.activity = activity;
		this.items = items;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		try
		{
			// Vector.get throws ArrayIndexOutOfBoundsException for a position outside the list,
			// and the catch below turns that into a silent no-op.
			CandidateItem candidateItem = (CandidateItem)items.get(position);
			
			if (candidateItem != null)
			{
				if (candidateItem.getId() == activity.appManager.getUserId())
				{
					Toast.makeText(activity, R.string.open_my_profile, Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (!candidateItem.isVoted())
					{
						SocialVoteTask voteTask = new SocialVoteTask(activity);
						voteTask.execute(new Integer[]{candidateItem.getId()});
					}
					
					// Set after the check above, so a later tap on the same row finds isVoted true
					// and sends no second vote, though the event is still logged.
					candidateItem.setVoted(true);
					adapter.notifyDataSetChanged();
					
					//flurry analytics
					FlurryAgent.logEvent("Soccandid_UserLiked");
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) { }
	}
}
