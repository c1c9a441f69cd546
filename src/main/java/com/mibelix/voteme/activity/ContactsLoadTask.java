/*
 * Queries device contacts in the background, narrowed by an optional filter, then wraps the cursor
 * in an InviteListAdapter on the activity's contact list and reruns the activity's search text if
 * it has one.
 */
package com.mibelix.voteme.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

final class ContactsLoadTask extends AsyncTask
{
	private InviteActivity activity;
	private String filter;

	public ContactsLoadTask(InviteActivity activity, String filter)
	{
		this.activity = activity;
		// A null filter becomes empty, which queryContacts treats as no filter at all.
		this.filter = ((filter == null) ? "" : filter);
	}

	private Cursor queryContacts()
	{
		Cursor cursor = null;
		try
		{
			// An empty filter reads every contact; otherwise the encoded filter is appended to the
			// filter URI, e.g. "Ann Lee" as "Ann%20Lee". Rows without a display name are dropped
			// and the rest sorted by it.
			Uri uri = (filter.length() > 0) ? Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI,
					Uri.encode(filter)) : ContactsContract.Contacts.CONTENT_URI;
			cursor = activity.getContentResolver().query(
					uri,
					InviteActivity.CONTACT_PROJECTION,
					"((display_name NOTNULL) AND (display_name != '' ))",
					null,
					"display_name COLLATE LOCALIZED ASC");
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		return cursor;
	}

	@Override
	protected Object doInBackground(Object ... params)
	{
		return queryContacts();
	}

	@Override
	protected void onPostExecute(Object arg)
	{
		Cursor cursor = (Cursor) arg;
		try
		{
			activity.startManagingCursor(cursor);
			activity.contactAdapter = new InviteListAdapter(activity, activity, cursor);
			activity.contactList.setAdapter(activity.contactAdapter);
			InviteActivity.clearSearchTask(activity);
			if (activity.searchText != null)
				activity.search(activity.searchText);
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}
}
