/*
 * Caches the child views of one candidate row so that CandidateListAdapter can rebind recycled
 * rows without repeated findViewById calls; the adapter fills the fields after inflating and
 * stores the holder in the row's tag.
 */
package com.mibelix.voteme.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/* package */ final class CandidateViewHolder {
	/* package */ ImageView photo;
	/* package */ ImageView highlightedIcon;
	/* package */ ImageView watchedIcon;
	/* package */ TextView nameView;
	/* package */ TextView infoView;
	/* package */ TextView positionView;
	/* package */ TextView pointsEdit;
	/* package */ TextView pointsSuffix;
	/* package */ CheckBox actionCheck;
	/* package */ ProgressBar progress;
	@SuppressWarnings("unused")
	private CandidateListAdapter owner;
	
	/* package */ CandidateViewHolder(CandidateListAdapter owner) {
		this.owner = owner;
	}
}
