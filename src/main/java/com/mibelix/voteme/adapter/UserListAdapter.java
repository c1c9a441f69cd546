/*
 * Lists UserItem rows with a name, a display name, a photo and one action button whose background
 * and label are set per adapter. The first bind of an item with status 0 starts a UserPictureTask
 * for it. The fallback texts and the action button appear only at status 2. Clicking a visible
 * button deselects that user and hides the button, but only when a ToggleFilter is set and allows
 * that position.
 */
package com.mibelix.voteme.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibelix.voteme.ImageCache;
import com.mibelix.voteme.R;

import java.util.List;

public class UserListAdapter extends ArrayAdapter implements View.OnClickListener {
	private int buttonText;
	private int buttonBackground;
	private LayoutInflater inflater;
	private ToggleFilter filter;
	/**
	 * A negative btnBackground or btnText leaves the layout's own button background or label in
	 * place.
	 */
	public UserListAdapter(Context context, List items, int btnBackground, int btnText) {
		super(context, 0, items);
		buttonBackground = btnBackground;
		buttonText = btnText;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Unlike the CandidateListAdapter version, this never changes visibility; an empty value with
	 * errId 0 just clears the text.
	 */
	private void bindText(TextView txt, String value, int errId) {
		if (value != null && value.length() != 0) {
			txt.setText(value);
		} else if (errId > 0){
			txt.setText(getContext().getString(errId));
		} else {
			txt.setText(null);
		}
	}

	/**
	 * Hook for subclasses to adjust an item; empty by default.
	 */
	protected void bindItem(UserItem item) {}
	
	public final void setFilter(ToggleFilter filter) {
		this.filter = filter;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_list_item, parent, false);
			holder = new UserItemViewHolder(this);
			holder.photo = (ImageView) convertView.findViewById(R.id.profile_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.infoView = (TextView) convertView.findViewById(R.id.info);
			holder.actionButton = (Button) convertView.findViewById(R.id.action_button);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
			if (buttonBackground >= 0) {
				holder.actionButton.setBackgroundResource(buttonBackground);
			}
			if (buttonText >= 0) {
				holder.actionButton.setText(buttonText);
			}
			convertView.setTag(holder);
		}

		UserItem item = (UserItem) getItem(position);
		// status 0: not requested yet, 1: loading
		if (item.status == 0) {
			// The item is marked before the task starts so rebinding it does not start a second
			// task.
			item.status = 1;
			new UserPictureTask(this).execute(new UserItem[] { item });
		}
		
		holder = (UserItemViewHolder) convertView.getTag();
		bindText(holder.nameView, item.getUserState().getName(), item.status == 2 ? R.string.empty_user_name : 0);
		bindText(holder.infoView, item.getDisplayName(), item.status == 2 ? R.string.empty_location : 0);

		Bitmap icon = null;
		// The image is looked up only when both getFacebookId and the small-image URL are
		// non-empty; otherwise the spinner shows.
		if (item.getFacebookId().length() > 0 && item.getUserState().getSmallImage().length() > 0) {
			icon = ImageCache.getInstance().getBitmap(item.getId() + "", item.getUserState().getSmallImage(), this);
		}
		if (icon == null) {
			holder.photo.setImageBitmap(null);
			holder.progress.setVisibility(View.VISIBLE);
		} else {
			holder.progress.setVisibility(View.INVISIBLE);
			holder.photo.setImageBitmap(icon);
		}

		// The button shows only for a selected item at status 2, so it stays hidden while the item
		// is at status 0 or 1.
		holder.actionButton.setVisibility(
				item.isSelected() && item.status == 2 
				? View.VISIBLE
				: View.INVISIBLE);
		holder.actionButton.setTag(new Integer(position));
		holder.actionButton.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Integer pos = (Integer) v.getTag();
		UserItem item = (UserItem) getItem(pos);
		// All four checks must pass, so clicks never deselect anything without a filter; here
		// selection only moves from selected to not selected.
		if (item != null && filter!=null && item.isSelected() && filter.canToggle(pos)) {
			item.setSelected(false);
			v.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
		}
	}

}
