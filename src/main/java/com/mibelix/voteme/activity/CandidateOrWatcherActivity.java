package com.mibelix.voteme.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mibelix.voteme.R;

/**
 * This activity class prompts the user to choose between being a candidate or a watcher.
 */
public class CandidateOrWatcherActivity extends BaseActivity implements OnClickListener {

	com.mibelix.voteme.AppPreferences appSession;

	ViewFlipper flipper;

	/**
	 * A non-null task field means that request is in flight; while either is set, clicks and back
	 * presses are ignored.
	 */
	StartCampaignTask submitTask = null;
	ShareCampaignTask shareTask = null;

	private ProgressBar progressBar;
	private int pendingRequests;
	
	/**
	 * Synchronized together with the progress methods so the task check reads a consistent pair of
	 * fields.
	 */
	private synchronized boolean hasRunningTask() {
		return submitTask != null || shareTask != null;
	}
	
	/**
	 * Ends the start-campaign request so the shown page takes clicks again.
	 */
	final synchronized void clearSubmitTask() {
		submitTask = null;
	}
	
	/**
	 * Ends a failed share so the user can retry or leave.
	 */
	final synchronized void clearShareTask() {
		shareTask = null;
	}
	
	/**
	 * Ends the share before the screen finishes.
	 */
	static void onFinishCandidate(CandidateOrWatcherActivity activity) {
		activity.clearShareTask();
	}
	
	/**
	 * Shows the progress bar
	 */
	public final synchronized void showProgress() {
		// Counts overlapping requests so the bar hides only when the last one ends; two shows and
		// one hide leave it visible.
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
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Back is swallowed while a task runs so the screen cannot close under it.
		if (!hasRunningTask()) {
			finish();
		}
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(View)
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		if (!hasRunningTask()) {
			switch (v.getId()) {
				case R.id.no:
				case R.id.no_share:
					finish();
					break;

				case R.id.yes:
					// The null check also stops a second start from a repeated tap.
					if (submitTask == null) {
						submitTask = new StartCampaignTask(CandidateOrWatcherActivity.this);
						submitTask.execute();
					}
					break;

				case R.id.yes_share:
					if (shareTask == null) {
						shareTask = new ShareCampaignTask(CandidateOrWatcherActivity.this);
						shareTask.execute();
					}
					break;
			}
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
		setContentView(R.layout.candidate_screen);

		// get saved session data
		appSession = com.mibelix.voteme.AppPreferences.getInstance(this);

		// inflate the top-level views
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		pendingRequests = 0;
		progressBar = (ProgressBar)findViewById(R.id.progress);
		flipper = (ViewFlipper)findViewById(R.id.flipper);

		// create the 'who-are-you' view
		View view = inflater.inflate(R.layout.candidate_or_watcher, null);
		view.findViewById(R.id.no).setOnClickListener(this);
		view.findViewById(R.id.yes).setOnClickListener(this);
		((TextView)view.findViewById(R.id.text)).setText(Html.fromHtml(getString(R.string.candidate_or_watcher)));
		// Views are added in order, so the prompt is child 0 and the congratulations page is child
		// 1.
		flipper.addView(view);

		// create the 'congratulations' view
		view = inflater.inflate(R.layout.congratulations, null);
		view.findViewById(R.id.no_share).setOnClickListener(this);
		view.findViewById(R.id.yes_share).setOnClickListener(this);
		((TextView)view.findViewById(R.id.text)).setText(Html.fromHtml(getString(R.string.share_news_facebook)));
		flipper.addView(view);
	}
}
