/*
 * Shows a feed of WatchedItem entries, each with its text, a locale-formatted entry date and a
 * profile picture taken from ImageCache. Entries dated after the since time given at construction
 * count as new: countNewItems counts them and getView gives them the highlighted background. The
 * adapter is also its own item-click listener, opening the related user's profile on a tap, so it
 * must be registered with the list for taps to be handled.
 */
package com.mibelix.voteme.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.ImageCache;
import com.mibelix.voteme.R;
import com.mibelix.voteme.activity.UserProfileActivity;
import com.mibelix.voteme.api.WatchedItem;

import java.util.Date;
import java.util.List;

public final class FeedAdapter extends ArrayAdapter<WatchedItem> implements AdapterView.OnItemClickListener {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Cut-off built from epoch milliseconds; only entries strictly after it are new, so an entry
	 * dated exactly at it is not.
	 */
	private Date since;
	
	public FeedAdapter(Activity activity, List<WatchedItem> items, long since) {
		super(activity, 0, items);
		this.activity = activity;
		this.since = new Date(since);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Uses the same after(since) test as the highlight in getView, so the result equals the number
	 * of highlighted rows.
	 */
	public final int countNewItems() {
		int count = 0;
		for (int i = 0; i < this.getCount(); i++) {
			if (this.getItem(i).getEntryDate().after(since))	++count;
		}
		return count;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FeedViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.feed_item, parent, false);
			holder = new FeedViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.text1);
			holder.timeView = (TextView) convertView.findViewById(R.id.text2);
			holder.photo = (ImageView) convertView.findViewById(R.id.profile_pic);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
			convertView.setTag(holder);
		}

		WatchedItem item = getItem(position);
		holder = (FeedViewHolder) convertView.getTag();
		holder.titleView.setText(item.getEntryText());
		holder.timeView.setText(item.getEntryDate().toLocaleString());

		Bitmap icon = null;
		if (item.getPictureUrl().length() > 0) {
			// The image cache key is the account id, or the entry id when the account id is -1.
			int id = item.getAccountId();
			if (id == -1)
				id = item.getEntryId();
			icon = ImageCache.getInstance().getBitmap(id+"", item.getPictureUrl(), this);
		}
		if (icon == null) {
			holder.photo.setImageBitmap(null);
			holder.progress.setVisibility(View.VISIBLE);
		} else {
			holder.progress.setVisibility(View.INVISIBLE);
			holder.photo.setImageBitmap(icon);
		}
		
		// Both branches set a background because a recycled row may still carry the other one.
		if (item.getEntryDate().after(since)) {
			convertView.setBackgroundResource(R.drawable.profile_bg_a);
		} else {
			convertView.setBackgroundResource(R.drawable.profile_bg);
		}
		return convertView;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		WatchedItem item = getItem(pos);
		// The profile to open is the entry's account id, falling back to the item's account id
		// when that is -1.
		int userId = item.getEntryAccountId();
		if (userId == -1)	userId = item.getAccountId();
		UserItem user = new UserItem();
		user.setId(userId);
		
		AppPreferences pref = AppPreferences.getInstance(getContext());
		// Tapping one's own entry shows a toast instead of opening the profile screen.
		if (user.getId() == pref.getUserId()) {
			Toast.makeText(getContext(), R.string.open_my_profile, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(getContext(), UserProfileActivity.class);
			Bundle extras = new Bundle();
			// Only the id is filled in before the user is passed under the 'user_data' extra.
			extras.putParcelable("user_data", user);
			intent.putExtras(extras);
			activity.startActivity(intent);
		}
	}

}
