/*
 * Shows photos from ImageCache, where a null list entry stands for an add-photo slot. The
 * selection flag and its listener are static, so they are shared by every PhotoAdapter instance.
 * setSelected stores the flag, redraws the add-photo slot and notifies the listener. While
 * selected, the slot shows a spinner; otherwise it shows the add-photo button image.
 */
package com.mibelix.voteme.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mibelix.voteme.ImageCache;
import com.mibelix.voteme.R;

import java.util.List;

public final class PhotoAdapter extends ArrayAdapter<PhotoItem> {
	private LayoutInflater inflater;
	/**
	 * Holder of the row now showing the add-photo slot, or null; refreshHolder redraws only this
	 * row.
	 */
	private ItemViewHolder currentHolder;
	private static boolean selected = false;
	private static SelectionListener selectionListener;

	public PhotoAdapter(Context context, List<PhotoItem> objects) {
		super(context, 0, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static void setSelectionListener(SelectionListener lis) {
		selectionListener = lis;
	}
	public static boolean isSelected() {
		return selected;
	}
	/**
	 * Does nothing until getView has bound the add-photo slot; invalidating the stored parent
	 * makes it redraw.
	 */
	private void refreshHolder() {
		if (currentHolder != null) {
			if (selected) { 
				currentHolder.progressBar.setVisibility(View.VISIBLE);
				currentHolder.imageView.setImageBitmap(null);
			} else {
				currentHolder.progressBar.setVisibility(View.INVISIBLE);
				currentHolder.imageView.setImageResource(R.drawable.button_addphoto);
			}
			currentHolder.container.invalidate();
		}
	}
	/**
	 * The listener is notified even when value equals the current state.
	 */
	public final void setSelected(boolean value) {
		selected = value;
		refreshHolder();
		if (selectionListener != null)
			selectionListener.onSelectionChanged(selected);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photo_list_item, parent, false);
			holder = new ItemViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.photo);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			// The parent is kept so refreshHolder can invalidate it later.
			holder.container = parent;
			convertView.setTag(holder);
		}

		holder = (ItemViewHolder) convertView.getTag();
		PhotoItem item = getItem(position);
		if (item == null) { // a null entry is the add-photo slot
			currentHolder = holder;
			refreshHolder();
		} else {
			// the recycled add-photo row now shows a photo, so selection no longer redraws it
			if (currentHolder == holder) currentHolder = null;
			// Photos are cached under their own string id.
			Bitmap icon = ImageCache.getInstance().getBitmap(item.getId(), item.getPictureUrl(), this);
			if (icon != null) {
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.imageView.setImageBitmap(icon);
			} else {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.imageView.setImageBitmap(null);
			}
		}
		return convertView;
	}
}
