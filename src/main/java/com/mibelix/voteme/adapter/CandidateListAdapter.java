/*
 * Binds a list of CandidateItem entries to recycled candidate_list_item rows showing name, party,
 * rank, points, photo, a vote checkbox and highlight and follow icons. Each row's child views are
 * looked up once and cached in a CandidateViewHolder kept as the view's tag. The first time an
 * item with status NONE is bound, a CandidatePictureTask is started for it. Photos come from the
 * shared ImageCache, which is handed this adapter as its third argument. Checkbox clicks are
 * forwarded, with the row position, to an optional item-click listener.
 */
package com.mibelix.voteme.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.ImageCache;
import com.mibelix.voteme.R;

import java.util.List;

public final class CandidateListAdapter extends ArrayAdapter<CandidateItem> implements View.OnClickListener {
	private LayoutInflater inflater;
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Stored login state: supplies the current user's id, which hides the checkbox on the user's
	 * own row, and the follow set used for the watched icon.
	 */
	private AppPreferences session;
	
	public CandidateListAdapter(Context context, List<CandidateItem> objects) {
		super(context, 0, objects);
		session = AppPreferences.getInstance(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Shows value when it is non-empty; otherwise shows the string resource errId if it is
	 * positive; with neither, it clears the text and makes the view INVISIBLE, so it keeps its
	 * space. Passing 0 for errId therefore hides an empty field instead of showing a fallback.
	 */
	private void bindText(TextView txt, String value, int errId) {
		if (value != null && value.length() != 0) {
			txt.setText(value);
			txt.setVisibility(View.VISIBLE);
		} else if (errId > 0){
			txt.setText(getContext().getString(errId));
			txt.setVisibility(View.VISIBLE);
		} else {
			txt.setText(null);
			txt.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * May be null, in which case onClick ignores checkbox clicks.
	 */
	public final void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CandidateViewHolder holder;
		// Only a fresh inflation creates a holder; a recycled view already carries one in its tag,
		// which is read back just below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.candidate_list_item, parent, false);
			holder = new CandidateViewHolder(this);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
			holder.photo = (ImageView) convertView.findViewById(R.id.profile_pic);
			holder.highlightedIcon = (ImageView) convertView.findViewById(R.id.highlighted);
			holder.watchedIcon = (ImageView) convertView.findViewById(R.id.watched);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.infoView = (TextView) convertView.findViewById(R.id.info);
			holder.pointsEdit = (TextView) convertView.findViewById(R.id.pointsEdit);
			holder.pointsSuffix = (TextView) convertView.findViewById(R.id.pointsSuffix);
			holder.positionView = (TextView) convertView.findViewById(R.id.position);
			holder.actionCheck = (CheckBox) convertView.findViewById(R.id.action_button);
			convertView.setTag(holder);
		}

		holder = (CandidateViewHolder) convertView.getTag();
		CandidateItem item = getItem(position);
		if (item != null) {
			// status 0: not requested yet, 1: loading
			if (item.status == CandidateItem.NONE) {
				// The status is changed before the task starts so that later getView calls for the
				// same item do not start a second task.
				item.status = 1;
				new CandidatePictureTask(this).execute(new CandidateItem[]{item});
			}
			// Until the item is READY, an empty name is hidden rather than replaced by the
			// fallback text.
			bindText(holder.nameView, item.getName(), item.status == CandidateItem.READY ? R.string.empty_user_name : 0);
			// The info line shows the party, with the party-name fallback once status is READY.
			bindText(holder.infoView, item.getParty(), item.status == CandidateItem.READY ? R.string.empty_party_name : 0);
			// The rank gets a leading '#', e.g. rating 3 shows as '#3'; this text is never empty,
			// so the view is always shown.
			bindText(holder.positionView, "#" + item.getRating(), 0);
			
			bindText(holder.pointsEdit, "" + item.getPoints(), 0);
			holder.pointsSuffix.setVisibility(View.VISIBLE);

			Bitmap icon = null;
			// With an empty small-image URL there is no cache lookup, so the photo stays blank and
			// the progress bar shows.
			if (item.getUserState().getSmallImage().length() > 0) {
				// The cache key is the item id as a string; a null result leaves the progress bar
				// in place of the photo.
				icon = ImageCache.getInstance().getBitmap(item.getId() + "", item.getUserState().getSmallImage(), this);
			}
			if (icon == null) {
				holder.photo.setImageBitmap(null);
				holder.progress.setVisibility(View.VISIBLE);
			} else {
				holder.progress.setVisibility(View.INVISIBLE);
				holder.photo.setImageBitmap(icon);
			}
			
			// The logged-in user gets no vote checkbox on their own row.
			holder.actionCheck.setVisibility(
					session.getUserId() != item.getId() 
					? View.VISIBLE
					: View.INVISIBLE);
			// The position tag tells onClick which row was clicked; it is set on every bind
			// because rows are recycled for other positions.
			holder.actionCheck.setTag(new Integer(position));
			holder.actionCheck.setOnClickListener(this);
			holder.actionCheck.setChecked(item.isVoted());
			
			// The highlight icon shows only when the user type is exactly 4.
			holder.highlightedIcon.setVisibility(item.getUserType()==4 ? View.VISIBLE : View.INVISIBLE);
			// GONE, unlike the INVISIBLE used elsewhere, frees the icon's space when this
			// candidate is not followed.
			holder.watchedIcon.setVisibility(session.getUserState().hasFollow(item.getId()) ? View.VISIBLE : View.GONE);
		} else {
			// no item for this row yet: hide the fields and show only the progress bar
			holder.photo.setImageBitmap(null);
			holder.highlightedIcon.setVisibility(View.INVISIBLE);
			holder.watchedIcon.setVisibility(View.GONE);
			holder.actionCheck.setVisibility(View.INVISIBLE);
			holder.nameView.setVisibility(View.INVISIBLE);
			holder.infoView.setVisibility(View.INVISIBLE);
			holder.pointsEdit.setVisibility(View.INVISIBLE);
			holder.pointsSuffix.setVisibility(View.INVISIBLE);
			holder.positionView.setVisibility(View.INVISIBLE);
			holder.progress.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	@Override 
	public final void onClick(View v) 
	{
		if (itemClickListener == null)
			return;
		// The row position is passed as both position and id, and the parent argument is null, so
		// listeners must not depend on it.
		Integer pos = (Integer) v.getTag();
		itemClickListener.onItemClick(null, v, pos, pos);
	}
}
