/*
 * Caches the photo, name, info, action button and progress views of one UserListAdapter row; the
 * adapter stores it in the row's tag so recycled rows skip findViewById.
 */
package com.mibelix.voteme.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/* package */ final class UserItemViewHolder {
	@SuppressWarnings("unused")
	private UserListAdapter owner;
	/* package */ ImageView photo;
	/* package */ TextView nameView;
	/* package */ TextView infoView;
	/* package */ Button actionButton;
	/* package */ ProgressBar progress;
	
	/* package */ UserItemViewHolder(UserListAdapter owner) {
		this.owner = owner;
	}
}
