/*
 * Lists PointLog entries, each showing its text, a locale-formatted date and its points with a
 * leading plus sign. Entries logged after the since time given at construction get the highlighted
 * background, and countNewPoints counts those same entries. A tap opens ProfileActivity with a
 * VIEW_POSITION extra chosen from the entry's points name. The adapter must be registered as the
 * list's item-click listener for taps to reach it.
 */
package com.mibelix.voteme.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mibelix.voteme.R;
import com.mibelix.voteme.activity.ProfileActivity;
import com.mibelix.voteme.api.PointLog;

import java.util.Date;
import java.util.List;

public final class PointLogAdapter extends ArrayAdapter<PointLog> implements AdapterView.OnItemClickListener {
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Cut-off built from epoch milliseconds; only dates strictly after it count as new.
	 */
	private Date since;
	
	public PointLogAdapter(Activity activity, List<PointLog> items, long since) {
		super(activity, 0, items);
		this.activity = activity;
		this.since = new Date(since);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Uses the same after(since) test as the highlight in getView, so the count matches the
	 * highlighted rows.
	 */
	public final int countNewPoints() {
		int count = 0;
		for (int i = 0; i < this.getCount(); i++) {
			if (this.getItem(i).getLogDate().after(since))	++count;
		}
		return count;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PointLogViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pointlog_item, parent, false);
			holder = new PointLogViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.text1);
			holder.dateView = (TextView) convertView.findViewById(R.id.text2);
			holder.pointsView = (TextView) convertView.findViewById(R.id.points);
			convertView.setTag(holder);
		}

		PointLog item = getItem(position);
		holder = (PointLogViewHolder) convertView.getTag();
		holder.titleView.setText(item.getPointsText());
		holder.dateView.setText(item.getLogDate().toLocaleString());
		// For example, 5 points show as '+5'.
		holder.pointsView.setText("+" + item.getPoints());
		
		// Both branches set a background because recycled rows keep their previous one.
		if (item.getLogDate().after(since)) {
			convertView.setBackgroundResource(R.drawable.profile_bg_a);
		} else {
			convertView.setBackgroundResource(R.drawable.profile_bg);
		}
		return convertView;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		PointLog item = getItem(pos);
		
		Intent intent = new Intent(getContext(), ProfileActivity.class);
		// Stays 0 for any points name not matched below, including null, since each test calls
		// equalsIgnoreCase on the literal.
		int defaultView = 0;
		String pType = item.getPointsName();
		// Matching ignores case. Photo names (add_first_photo, share_photo, like_photo, add_photo,
		// like_your_photo) give 2; profile-field names such as state_id, city, bio, program and
		// the social links, plus their _update forms, give 1; create_party, set_party_status and
		// accept_party_invite give 3; invite_to_app and friend_accept_party_invite give 4; all the
		// others give 0.
		if ("reg".equalsIgnoreCase(pType)){
			defaultView = 0;
		} else if ("add_first_photo".equalsIgnoreCase(pType)) {
			defaultView = 2;
		} else if ("share_photo".equalsIgnoreCase(pType)) {
			defaultView = 2;
		} else if ("simple_move".equalsIgnoreCase(pType)) {
			defaultView = 0;
		} else if ("like_photo".equalsIgnoreCase(pType)) {
			defaultView = 2;
		} else if ("add_photo".equalsIgnoreCase(pType)) {
			defaultView = 2;
		} else if ("invite_to_app".equalsIgnoreCase(pType)) {
			defaultView = 4;
		} else if ("state_id".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("city".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("bio".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("program".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("twitter".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("friend_accept_party_invite".equalsIgnoreCase(pType)) {
			defaultView = 4;
		} else if ("facebook".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("linkedin".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("accept_party_invite".equalsIgnoreCase(pType)) {
			defaultView = 3;
		} else if ("set_party_status".equalsIgnoreCase(pType)) {
			defaultView = 3;
		} else if ("create_party".equalsIgnoreCase(pType)) {
			defaultView = 3;
		} else if ("like_your_photo".equalsIgnoreCase(pType)) {
			defaultView = 2;
		} else if ("start_compaign".equalsIgnoreCase(pType)) {
			defaultView = 0;
		} else if ("share_start_compaign".equalsIgnoreCase(pType)) {
			defaultView = 0;
		} else if ("city_update".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("bio_update".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("program_update".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("twitter_update".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("facebook_update".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("linkedin_update".equalsIgnoreCase(pType)) {
			defaultView = 1;
		} else if ("add_badge".equalsIgnoreCase(pType)) {
			defaultView = 0;
		} else if ("user_add_badge".equalsIgnoreCase(pType)) {
			defaultView = 0;
		}else if ("media_director".equalsIgnoreCase(pType)) {
			defaultView = 0;
		}else if ("promoted_status".equalsIgnoreCase(pType)) {
			defaultView = 0;
		}else if ("team_player_badge".equalsIgnoreCase(pType)) {
			defaultView = 0;
		}else if ("thank_you_badge".equalsIgnoreCase(pType)) {
			defaultView = 0;
		}else if ("like_profile".equalsIgnoreCase(pType)) {
			defaultView = 0;
		}else if ("candidate_badge".equalsIgnoreCase(pType)) {
			defaultView = 0;
		}else if ("real_vote".equalsIgnoreCase(pType)) {
			defaultView = 0;
		}else if ("social_vote".equalsIgnoreCase(pType)) {
			defaultView = 0;
		}	
		// ProfileActivity receives the chosen index as an int extra; e.g. a 'Bio_Update' entry
		// matches 'bio_update' and yields 1.
		intent.putExtra("VIEW_POSITION", defaultView);
		activity.startActivity(intent);
	}
}
