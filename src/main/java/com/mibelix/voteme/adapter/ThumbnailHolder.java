/*
 * Holds the image view and label view of one item view, tied to a MenuAdapter owner.
 */
package com.mibelix.voteme.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/* package */ final class ThumbnailHolder {
	@SuppressWarnings("unused")
	private MenuAdapter owner;
	/* package */ ImageView imageView;
	/* package */ TextView labelView;
	
	/* package */ ThumbnailHolder(MenuAdapter owner) {
		this.owner = owner;
	}
}
