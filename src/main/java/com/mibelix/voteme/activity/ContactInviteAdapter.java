/*
 * Shows each cursor row of an invite list as a two-line item: the first line names the invite
 * action and the second shows the address. newView inflates the platform two-line layout and keeps
 * its two text views in a CandidateViewHolder on the view's tag. bindView reads that tag back for
 * both new and recycled views, so it only works on views that newView created.
 */
package com.mibelix.voteme.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.mibelix.voteme.R;

/**
 * Adapts user data into invites list.
 */
final class ContactInviteAdapter extends ResourceCursorAdapter {
	private InviteActivity activity;

	/**
	 * Create an ContactInviteAdapter instance.
	 * 
	 * @param newActivity
	 *          owner activity.
	 * @param context
	 *          current context.
	 * @param cursor
	 *          cursor.
	 */
	public ContactInviteAdapter(InviteActivity newActivity, Context context,
	    Cursor cursor) {
		super(context, android.R.layout.simple_list_item_2, cursor);
		this.activity = newActivity;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		CandidateViewHolder viewHolder = (CandidateViewHolder) view.getTag();

		// A row whose column 1 equals the phone item type becomes an SMS invite addressed with
		// column 2. Any other value, including null, falls to the email branch and uses column 3.
		if ("vnd.android.cursor.item/phone_v2".equals(cursor.getString(1))) {
			viewHolder.actionView.setText(R.string.invite_sms);
			viewHolder.addressView.setText("\t" + cursor.getString(2));
		} else {
			viewHolder.actionView.setText(R.string.invite_email);
			viewHolder.addressView.setText("\t" + cursor.getString(3));
		}
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);

		CandidateViewHolder viewHolder = new CandidateViewHolder(this);
		viewHolder.actionView = (TextView) view.findViewById(android.R.id.text1);
		viewHolder.addressView = (TextView) view.findViewById(android.R.id.text2);
		view.setTag(viewHolder);

		return view;
	}
}
