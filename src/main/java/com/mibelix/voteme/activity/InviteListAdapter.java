/*
 * Shows each cursor row as one line of text taken from column 1. newView inflates the platform
 * one-line layout and stores its text view as the view tag, which bindView reads back for new and
 * recycled rows alike.
 */
package com.mibelix.voteme.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

/**
 * Adapts user data into invites list.
 */
final class InviteListAdapter extends ResourceCursorAdapter {
	private InviteActivity activity;

	/**
	 * Create an InviteListAdapter instance.
	 * 
	 * @param newActivity
	 *          owner activity.
	 * @param context
	 *          current context.
	 * @param cursor
	 *          cursor.
	 */
	public InviteListAdapter(InviteActivity newActivity, Context context,
	    Cursor cursor) {
		super(context, android.R.layout.simple_list_item_1, cursor);
		this.activity = newActivity;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		// The tag is the TextView itself rather than a holder, so every view bound here must have
		// come from newView.
		TextView nameTextView = (TextView) view.getTag();
		nameTextView.setText(cursor.getString(1));
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);

		TextView nameTextView = (TextView) view.findViewById(android.R.id.text1);
		view.setTag(nameTextView);

		return view;
	}
}
