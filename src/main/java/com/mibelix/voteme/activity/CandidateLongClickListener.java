package com.mibelix.voteme.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mibelix.voteme.R;
import com.mibelix.voteme.adapter.CandidateItem;

import java.util.Vector;

/**
 * Long press opens the command menu for another candidate, or shows a toast when the row is the current user.
 */
final class CandidateLongClickListener implements AdapterView.OnItemLongClickListener 
{
	private SocialCandidatesActivity activity;
	private Vector items;
	
	public CandidateLongClickListener(SocialCandidatesActivity activity, Vector items)
	{
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) 
	{
		try
		{
			// Vector.get throws ArrayIndexOutOfBoundsException for a stale position; the catch
			// below ignores the press.
			CandidateItem candidateItem = (CandidateItem)items.get(position);
			
			if (candidateItem != null)
			{
				if (candidateItem.getId() == activity.appManager.getUserId())
				{
					Toast.makeText(activity, R.string.open_my_profile, Toast.LENGTH_SHORT).show();
				}
				else
				{
					SocialCandidatesActivity.showCandidateCommands(activity, candidateItem);
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) { }
		
		// Consumed, so lifting the finger does not also open the profile by a row click.
		return true;
	}
}
