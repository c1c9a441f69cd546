/*
 * Holds the title, time, photo and progress views of one FeedAdapter row, kept in the row's tag so
 * recycled rows skip view lookups.
 */
package com.mibelix.voteme.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/* package */ final class FeedViewHolder {
	@SuppressWarnings("unused")
	private FeedAdapter owner;
	/* package */ TextView titleView;
	/* package */ TextView timeView;
	/* package */ ImageView photo;
	/* package */ ProgressBar progress;
	
	/* package */ FeedViewHolder(FeedAdapter owner) {
		this.owner = owner;
	}
}
