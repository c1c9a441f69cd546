package com.mibelix.voteme.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibelix.voteme.ImageCache;
import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.adapter.CandidateItem;

/**
 * This activity class show's a real candidate's public profile in read-only mode.
 */
public class CandidateProfileActivity extends BaseActivity implements OnClickListener {

	// root view holding the profile fields
	private View profileView;
	private WebView descriptionView;

	CandidateItem candidate;

	private ProgressBar progressBar;
	private int pendingRequests;


	/**
	 * Helper method which sets a text view's text or, if the text is empty,
	 * sets the text to a default value from resource.
	 *
	 * @param root root view which the text view belongs to
	 * @param id id of the text view
	 * @param text initial text
	 * @param defaultTextId id of a default text
	 */
	private void setTextOrDefault(final View root, final int id, final String text, final int defaultTextId) {
		TextView view = (TextView)root.findViewById(id);
		if (view != null) {
			// Null and empty text both fall back to the default; a default id of 0 or less clears
			// the view.
			if (text == null || text.length() == 0) {
				if (defaultTextId > 0) {
					// default text exists
					view.setText(getString(defaultTextId));
				} else {
					// default text doesn't exist
					view.setText(null);
				}
			} else {
				// text is not empty
				view.setText(text);
			}
		}
	}

	/**
	 * Populates the display fields in the activity
	 */
	final void populateFields() {

		UserState userState = candidate.getUserState();

		// name
		setTextOrDefault(profileView, R.id.userNameEdit, candidate.getName(), R.string.empty_user_name);

		// party
		setTextOrDefault(profileView, R.id.partyNameEdit, candidate.getParty(), R.string.empty_party_name);

		// vote count
		setTextOrDefault(profileView, R.id.votesEdit, "" + candidate.getPoints(), 0);

		// avatar
		final ImageButton imageButton = (ImageButton)profileView.findViewById(R.id.profile_image);
		Bitmap bitmap = userState.getAvatar();
		// The cached avatar is preferred; otherwise the image cache is queried by the candidate id
		// as text.
		if (bitmap == null) {
			bitmap = ImageCache.getInstance().getBitmap("" + candidate.getId(), null, null);
		}
		imageButton.setImageBitmap(bitmap);
	}

	/**
	 * Loads the candidate's bio into the web view
	 */
	final void loadDescription() {
		// A transparent colour lets the layout background show through the bio.
		descriptionView.setBackgroundColor(Color.TRANSPARENT);
		descriptionView.loadData(candidate.getUserState().getBio(), "text/html", "UTF8");
	}

	/**
	 * Shows the progress bar
	 */
	public final synchronized void showProgress() {
		// Counts overlapping requests so the bar hides only when the last one ends.
		pendingRequests ++;
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides the progress bar
	 */
	public final synchronized void hideProgress() {
		pendingRequests --;
		if (pendingRequests == 0) {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(View)
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
	            finish();
                break;
        }
	}
	
	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.candidate_profile);

		profileView = findViewById(R.id.mainView);
		descriptionView = (WebView)findViewById(R.id.contents);
		progressBar = (ProgressBar)findViewById(R.id.progress);
		pendingRequests = 0;
		findViewById(R.id.btnBack).setOnClickListener(this);

		// get candidate from the intent
		if (getIntent().getExtras() == null) {
			// With no extras an empty candidate is shown, and the refresh task still runs on it.
			candidate = new CandidateItem();
		} else {
			candidate = (CandidateItem)getIntent().getExtras().getParcelable("user_data");
		}

		// populate fields
		populateFields();

		// show description
		loadDescription();

		// refresh candidate
		new CandidateRefreshTask(this).execute(new CandidateItem[]{candidate});
	}
}
