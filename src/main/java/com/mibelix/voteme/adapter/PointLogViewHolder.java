/*
 * Caches the title, date and points views of one PointLogAdapter row, stored in the row's tag for
 * reuse.
 */
package com.mibelix.voteme.adapter;

import android.widget.TextView;

/* package */ final class PointLogViewHolder {
	@SuppressWarnings("unused")
	private PointLogAdapter owner;
	/* package */ TextView titleView;
	/* package */ TextView dateView;
	/* package */ TextView pointsView;
	
	/* package */ PointLogViewHolder(PointLogAdapter owner) {
		this.owner = owner;
	}
}
