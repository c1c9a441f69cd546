/*
 * Lists device contacts filtered by the text typed in the search field and lets the user invite a
 * chosen contact by SMS or email. Searches run through ContactsLoadTask, at most one at a time:
 * search starts a task only while searchTask is null, and clearSearchTask resets it. Tapping a
 * contact queries that contact's phone and email data rows. If any exist, they are shown in a
 * dialog whose choice goes to InviteContactClickListener. The static helpers inviteViaSms and
 * inviteViaEmail build the matching intents, show a toast when no app handles them, and log a
 * Flurry event either way.
 */
package com.mibelix.voteme.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.mibelix.voteme.R;
import com.flurry.android.FlurryAgent;

public class InviteActivity extends BaseActivity implements TextWatcher, OnClickListener,OnItemClickListener {
	ListView contactList;
	InviteListAdapter contactAdapter=null;

    /**
     * Holds text typed while a task is running; starting a task clears it after handing the text
     * over.
     */
    String searchText;
    ContactsLoadTask searchTask;

	/**
	 * Contact columns limited to the id and display name.
	 */
	static final String[] CONTACT_PROJECTION = { 
        Contacts._ID,
        Contacts.DISPLAY_NAME,
	};

	/**
	 * One projection serves both phone and email rows; MIMETYPE tells which kind each row is.
	 */
	private static final String[] DATA_PROJECTION={
		ContactsContract.Data._ID,
		ContactsContract.Data.MIMETYPE,
		Phone.NUMBER,
		Email.DATA,
	};
	
    final void search(String text) {
    	searchText=text;
    	// Typing "a" then "ab" quickly starts a task for "a" and leaves "ab" waiting in
    	// searchText.
    	if (searchTask==null) {
    		searchTask=new ContactsLoadTask(this, searchText);
    		searchText=null;
    		searchTask.execute();
    	}
    }

	static void inviteViaSms(InviteActivity activity, String address) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The SMS composer is addressed by this type; if no app matches, the catch shows a
			// toast instead.
			intent.setType("vnd.android-dir/mms-sms");
			intent.putExtra("address", address);
			intent.putExtra("sms_body", activity.getString(R.string.invitation_sms_text));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.no_sms_clients, Toast.LENGTH_SHORT).show();
		}
		// Logged whether or not an SMS app opened.
		FlurryAgent.logEvent("Profile_Friends_InviteViaSMS");
	}

	static void clearSearchTask(InviteActivity activity) {
		activity.searchTask=null;
	}

	static void inviteViaEmail(InviteActivity activity, String email) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.invitation_email_subject));
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invitation_email_text));
		// EXTRA_EMAIL takes an array, so the single address is wrapped.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.no_email_clients, Toast.LENGTH_SHORT).show();
		}
		FlurryAgent.logEvent("Profile_Friends_InviteViaEmail");
	}

	@Override
	public void afterTextChanged(Editable s) {
		search(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite);

		findViewById(R.id.btnBack).setOnClickListener(this);
		((EditText)findViewById(R.id.contactNameEdit)).addTextChangedListener(this);
		
		contactList=(ListView)findViewById(R.id.contact_list);
		contactList.setOnItemClickListener(this);
		
		// A null filter starts the first load as soon as the screen opens.
		search(null);
	}
	
    @Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
    	// Taps do nothing until contactAdapter is set.
    	if (contactAdapter!=null) {
    		long contactId=contactAdapter.getItemId(position);
    		// The contact id is bound as a query argument, while the two MIME types are constants
    		// joined into the selection.
    		Cursor contact = getContentResolver().query(
    				ContactsContract.Data.CONTENT_URI,  
    				DATA_PROJECTION,
    					Data.CONTACT_ID + "=? AND (" +
    				        Data.MIMETYPE+"='"+Phone.CONTENT_ITEM_TYPE+"' OR "+
    				        Data.MIMETYPE+"='"+Email.CONTENT_ITEM_TYPE+"')", 
    				new String[] {String.valueOf(contactId)}, 
    	            null
    	    );
    		if (contact.getCount()==0) {
    			Toast.makeText(this, R.string.no_phones_no_emails, Toast.LENGTH_SHORT).show();
    			// An empty cursor is closed here because it is never handed to the activity for
    			// management.
    			contact.close();
    		} else {
    			DialogInterface.OnClickListener listener = new InviteContactClickListener(this,contact);
    	    	// From here the activity manages the cursor's lifetime, since the dialog's adapter
    	    	// and listener keep reading it after this method returns.
    	    	startManagingCursor(contact);
    	    	ListAdapter adapter = new ContactInviteAdapter(this, this, contact);
    	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	    	builder.setTitle(R.string.select_action);
    	    	builder.setCancelable(true);
    	    	builder.setPositiveButton(R.string.alert_dialog_close, null);
    	    	builder.setAdapter(adapter, listener);
    	    	AlertDialog alert = builder.create();
    	    	alert.show();
    		}
    	}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}


	
}
