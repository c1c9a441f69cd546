/*
 * Shows a text for reading or editing, chosen by the VIEW_ONLY extra, with caption, item caption
 * and text taken from the starting intent. When ITEM_TEXT_LENGTH is positive, it caps the text at
 * that many characters and keeps a remaining-count label current. Save returns the text under
 * ITEM_TEXT with RESULT_OK; back returns RESULT_CANCELED with no data. The edited text survives
 * recreation through the saved instance state.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibelix.voteme.R;

public class WriteTextActivity extends BaseActivity implements View.OnClickListener, TextWatcher
{
	private int maxLength;
	private TextView lengthView;
	private TextView itemTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent.getBooleanExtra("VIEW_ONLY", false))
        	setContentView(R.layout.long_text_read);
        else
        	setContentView(R.layout.long_text_write);
                
        // Buttons are looked up by id and wired only when present in the inflated layout.
        Button button = (Button)findViewById(R.id.btnBack);
        if(button != null)
        	button.setOnClickListener(this);

        button = (Button)findViewById(R.id.btnSave);
        if(button != null)
        	button.setOnClickListener(this);

        TextView textView = (TextView)findViewById(R.id.caption);        
        textView.setText(intent.getStringExtra("CAPTION"));
        
        textView = (TextView)findViewById(R.id.itemCaptionEdit);
        textView.setText(intent.getStringExtra("ITEM_CAPTION"));

		itemTextView = (TextView)findViewById(R.id.itemTextEdit);
		itemTextView.setText(intent.getStringExtra("ITEM_TEXT"));

		// The default 0 means no limit: no counter, no length filter and no text watcher.
		maxLength = intent.getIntExtra("ITEM_TEXT_LENGTH", 0);

		if (maxLength > 0)
		{
			lengthView = (TextView)findViewById(R.id.itemTextLength);

			lengthView.setVisibility(View.VISIBLE);
			
			updateCount();

			InputFilter[] filterArray = new InputFilter[1];
			filterArray[0] = new InputFilter.LengthFilter(maxLength);
			this.itemTextView.setFilters(filterArray);
			
			// Only an EditText gets the watcher; for a plain TextView the counter is set once and
			// never updated.
			if (this.itemTextView instanceof EditText)
			{
				EditText edit = (EditText) this.itemTextView;
				
				edit.addTextChangedListener(this);
			}
		}
		

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		TextView editItemText = (TextView)findViewById(R.id.itemTextEdit);
		outState.putString("ITEM_TEXT", editItemText.getText().toString());
	}

    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		TextView editItemText = (TextView)findViewById(R.id.itemTextEdit);
		// Runs after onCreate, so restored text replaces the intent's ITEM_TEXT, and setText fires
		// the watcher, which recomputes the counter when a limit is set.
		editItemText.setText(savedInstanceState.getString("ITEM_TEXT"));
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.btnBack:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.btnSave:
			Intent returnIntent = new Intent();
						
			EditText editItemText = (EditText)findViewById(R.id.itemTextEdit);
			returnIntent.putExtra("ITEM_TEXT", editItemText.getText().toString());
			setResult(RESULT_OK, returnIntent);
			finish();
			break;
		}

	}


	@Override
	public void afterTextChanged(Editable s) {
		updateCount();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}


	/**
	 * lengthView is assigned only when maxLength > 0, and this runs only from that branch and from
	 * the watcher registered there, so it never meets a null view. Example: limit 140 with 12
	 * characters typed shows 128.
	 */
	private void updateCount() {
		String text = itemTextView.getText().toString();
		int textLength = text.length();
		lengthView.setText(""+(maxLength - textLength));
	}

	@Override
	public void onPause()
	{
	    // Hides the soft keyboard before pausing; a missing service or window token just skips the
	    // hide.
	    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	    View v = findViewById(android.R.id.content);
	    IBinder token = v.getApplicationWindowToken();
	    if(imm != null && token != null)
	    	imm.hideSoftInputFromWindow(token,0);
	    
	    super.onPause();
	}

}
