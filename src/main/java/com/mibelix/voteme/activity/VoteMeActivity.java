/*
 * Splash screen that plays six one-second fades over two images, then opens the tutorial, or the
 * Facebook login once the tutorial is skipped. Each onAnimationEnd advances splashStep and starts
 * the next fade. After the last one, if a disclaimer task was started, the activity parks at
 * Integer.MAX_VALUE instead of leaving, and isSplashStopped exposes that state.
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;

public class VoteMeActivity extends BaseActivity implements Animation.AnimationListener {
    private ImageView splashView;
	private DisclaimerLoadTask disclaimerTask = null;
	/**
	 * Integer.MAX_VALUE means the animation has stopped. It starts at 0, so the disclaimer task
	 * started in onCreate waits for the splash; onStart resets this to 0.
	 */
	int splashStep = 0;
	
	private void startSplashAnimation() {
        AlphaAnimation fadeAnimation;
        // splashStep modulo 3 gives fade in, hold, fade out: steps 0 to 2 play on bg_splash1 and 3
        // to 5 on bg_splash2, since the image changes only at 0 and 3.
        switch (splashStep % 3) {
		case 0:
			fadeAnimation = new AlphaAnimation(0, 1);
			break;

		case 1:
			fadeAnimation = new AlphaAnimation(1, 1);
			break;

		default:
			fadeAnimation = new AlphaAnimation(1, 0);
			break;
        }
        fadeAnimation.setDuration(1000);
        fadeAnimation.setRepeatCount(0);
        fadeAnimation.setStartOffset(0);
        // fillAfter keeps the end opacity between steps, so the image stays hidden after a
        // fade-out until the next fade-in.
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setAnimationListener(this);
        
        switch (splashStep) {
        case 0:
            splashView.setImageResource(R.drawable.bg_splash1);
			break;
		case 3:
            splashView.setImageResource(R.drawable.bg_splash2);
			break;
		}
        splashView.startAnimation(fadeAnimation);
	}
	
	// true while no splash animation is running
	static boolean isSplashStopped(VoteMeActivity activity) {
		return activity.splashStep == Integer.MAX_VALUE;
	}
	
	final void openNextScreen() {
		Intent intent;
		boolean skipTutorial = AppPreferences.getInstance(this).isTutorialSkipped();
		if (!skipTutorial)
        	// open tutorial
         	intent = new Intent(this, TutorialsScreenActivity.class);
        else
        	// open login screen
         	intent = new Intent(this, FacebookActivity.class);
         	
        startActivity(intent);
        // finish removes the splash from the back stack so back does not return to it.
        finish();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Step 5 is the last fade-out; when a disclaimer task exists, opening the next screen is
		// not done here and the step becomes MAX_VALUE.
		if (splashStep >= 5) {
			if (disclaimerTask == null)
				openNextScreen();
			else
				splashStep = Integer.MAX_VALUE;
		} else {
			++splashStep;
			startSplashAnimation();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        splashView = (ImageView)findViewById(R.id.mainImageSplash);
        
        boolean disclaimerAgreed = AppPreferences.getInstance(this).isDisclaimerAgreed();
        // The disclaimer is loaded only until the user has agreed. Otherwise disclaimerTask stays
        // null and the splash alone leads on.
        if (!disclaimerAgreed) {
        	disclaimerTask = new DisclaimerLoadTask(this);
        	disclaimerTask.execute();
        }
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		splashStep = 0;
		startSplashAnimation();
	}
}
