/*
 * Runs a five-page swipeable tutorial in a ViewFlipper. onCreate builds one page per entry of the
 * parallel static arrays and tags each page with its index, which getCurrentPage reads back. A
 * horizontal swipe longer than about 0.4 inch on a page image flips to the next or previous page
 * with animations, and each animation's end refreshes the page indicators and the skip button
 * label. Skipping records the tutorial as skipped in preferences, then either just closes (when
 * opened from help) or moves on to FacebookActivity.
 */
package com.mibelix.voteme.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;

public class TutorialsScreenActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, Animation.AnimationListener {
	/* buttons and view on this screen */
	private static int[] tutorialButtonIds = new int[] { R.id.tutorialButton1, R.id.tutorialButton2, R.id.tutorialButton3, R.id.tutorialButton4,
			R.id.tutorialButton5 };
	/* lookup for corresponding layouts */
	private static int[] tutorialLayouts = new int[] { R.layout.tutorialitem, R.layout.tutorialitem, R.layout.tutorialitem, R.layout.tutorialitem,
			R.layout.tutorialitem };
	/* lookup for correspondind drawable */
	private static int[] tutorialImages = new int[] { R.drawable.tuts1, R.drawable.tuts2, R.drawable.tuts3, R.drawable.tuts4, R.drawable.tuts5 };

	// instance variables
	/* image buttons indicating the tutorial pages */
	private ImageButton[] pageIndicators;

	/* skip button accessable from any tutorial screen */
	private Button skipButton;

	/* instance of view flipper */
	private ViewFlipper flipper = null;

	/* if the tutorial was started from help button */
	private boolean fromHelp;

	/**
	 * By pushing this button the tutorial will be skipped
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tutorialSkip:
			// On the last page (index 4), a non-cancelable dialog with an OK button handled by
			// TutorialDialogListener is shown instead of finishing directly. On any other page the
			// tutorial ends at once.
			if (getCurrentPage() == tutorialLayouts.length - 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(TutorialsScreenActivity.this);
				builder.setTitle(R.string.watch_tutorial_caption);
				builder.setMessage(R.string.watch_tutorial);
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.alert_dialog_ok, new TutorialDialogListener(this));
				builder.show();
			} else
				finishTutorial();
		default:
			break;
		}
	}

	// screen initialization
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorialscreen);

		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);
		// 0.4 inch
		swipeThreshold = d.xdpi * 0.4f;

		fromHelp = getIntent().getBooleanExtra("ISHELP", false);

		flipper = (ViewFlipper) findViewById(R.id.flipper);

		// The three static arrays are parallel: index i in each describes page i.
		pageIndicators = new ImageButton[TutorialsScreenActivity.tutorialButtonIds.length];
		for (int i = 0; i < tutorialButtonIds.length; i++) {
			pageIndicators[i] = (ImageButton) findViewById(TutorialsScreenActivity.tutorialButtonIds[i]);
		}
		// Needs flipper to be assigned first.
		buildPages();

		skipButton = (Button) findViewById(R.id.tutorialSkip);
		skipButton.setOnClickListener(this);
	}

	// touches starting position
	private float downX;
	// 0.4 inch to tolerate 'click' events
	private float swipeThreshold;

	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The press position is kept so the release can measure horizontal travel.
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float upX = event.getX();
			// Travel shorter than the threshold counts as a tap and is consumed without flipping.
			if (Math.abs(downX - upX) < swipeThreshold) {
				return true;
			}
			// A finger moving toward smaller x goes to the next page unless already on the last
			// one; the opposite direction goes back unless on page 0. There is no wrap-around.
			if (downX > upX && getCurrentPage() < tutorialLayouts.length - 1) {
				Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.go_next_in);
				// Both animations report to this activity, so onAnimationEnd runs after a flip and
				// updates the indicators.
				animationIn.setAnimationListener(this);
				flipper.setInAnimation(animationIn);
				Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.go_next_out);
				animationOut.setAnimationListener(this);
				flipper.setOutAnimation(animationOut);
				flipper.showNext();
			} else if (downX < upX && getCurrentPage() > 0) {
				Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.go_prev_in);
				animationIn.setAnimationListener(this);
				flipper.setInAnimation(animationIn);
				Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.go_prev_out);
				animationOut.setAnimationListener(this);
				flipper.setOutAnimation(animationOut);
				flipper.showPrevious();
			}
			break;
		}
		// Returning true for ACTION_DOWN is what lets the view receive the later ACTION_UP.
		return true;
	};

	// update page indicators and the skip button text
	public void onAnimationEnd(Animation animation) {
		int currentPage = getCurrentPage();
		for (int i = 0; i < pageIndicators.length; i++) {
			// Highlights only the indicator whose index matches the page tag.
			pageIndicators[i].setBackgroundResource(i == currentPage ? R.drawable.icon_page_selected : R.drawable.icon_page_unselected);
		}
		// The label becomes "done" on the last page and "skip" on the others.
		skipButton.setText(currentPage == tutorialLayouts.length - 1 ? R.string.done : R.string.skip);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

	/* page layouts creation */
	private void buildPages() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Images keep their natural size when the flipper is at least 320x340 pixels; otherwise
		// CENTER_INSIDE scales them down to fit.
		ImageView.ScaleType scaleType = (flipper.getWidth() >= 320 && flipper.getHeight() >= 340 ? ImageView.ScaleType.CENTER : ImageView.ScaleType.CENTER_INSIDE);
		for (int i = 0; i < tutorialLayouts.length; i++) {
			View current = inflater.inflate(tutorialLayouts[i], null);
			// getCurrentPage reads this index back.
			current.setTag(new Integer(i));
			ImageView image = ((ImageView) (current.findViewById(R.id.tutorial_picture)));
			image.setOnTouchListener(this);
			image.setImageResource(tutorialImages[i]);
			image.setScaleType(scaleType);
			flipper.addView(current);
		}
	}

	/* get a current index number from 0 to tutorialsLayots.length - 1 */
	private int getCurrentPage() {
		// A view without an Integer tag counts as page 0.
		Object tag = flipper.getCurrentView().getTag();
		if (tag instanceof Integer) {
			return ((Integer) tag).intValue();
		}
		return 0;
	}

	/* close the tutorial screen and calls next activity */
	final void finishTutorial() {
		AppPreferences manager = AppPreferences.getInstance(this);
		// The skipped flag is set in memory and then persisted by savePreferences.
		manager.setTutorialSkipped();
		manager.savePreferences();
		// Opened from help, the screen just closes back to its caller; otherwise the flow
		// continues to FacebookActivity.
		if (fromHelp) {
			finish();
		} else {
			startActivity(new Intent(this, FacebookActivity.class));
			finish();
		}
	}

}
