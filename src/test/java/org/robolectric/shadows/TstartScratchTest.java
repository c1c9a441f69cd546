package org.robolectric.shadows;
import com.mibelix.voteme.activity.*;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;
import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TstartScratchTest {
    @Test
    public void t() throws Exception {
        TestSupport.startHost();
        TutorialsScreenActivity tutorial = Robolectric.buildActivity(TutorialsScreenActivity.class).setup().get();
        ViewFlipper flipper = (ViewFlipper) tutorial.findViewById(R.id.flipper);
        View page = flipper.getCurrentView().findViewById(R.id.tutorial_picture);
        System.out.println("size " + flipper.getWidth() + "x" + flipper.getHeight() + " page " + page.getWidth() + " shown " + page.isShown());
        java.lang.reflect.Field f1 = android.widget.ViewAnimator.class.getDeclaredField("mFirstTime"); f1.setAccessible(true);
        java.lang.reflect.Field f2 = android.widget.ViewAnimator.class.getDeclaredField("mAnimateFirstTime"); f2.setAccessible(true);
        System.out.println("c9 first " + f1.get(flipper) + " animateFirst " + f2.get(flipper));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
        for (int i = 0; i < 5; i++) System.out.println("c" + i + " " + flipper.getChildAt(i).getAnimation() + " " + org.robolectric.Shadows.shadowOf(flipper.getChildAt(i)).getAnimations());
        flipper.getChildAt(2).startAnimation(flipper.getInAnimation());
        System.out.println("c8 " + org.robolectric.Shadows.shadowOf(flipper.getChildAt(2)).getAnimations() + " real " + org.robolectric.shadows.ShadowView.useRealViewAnimations());
        System.out.println("child " + flipper.getDisplayedChild() + " anim " + flipper.getInAnimation() + " on " + flipper.getCurrentView().getAnimation());
        for (int i = 0; i < 40; i++) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        System.out.println("started " + flipper.getInAnimation().hasStarted() + " ended " + flipper.getInAnimation().hasEnded() + " dur " + flipper.getInAnimation().getDuration()
            + " size " + flipper.getCurrentView().getWidth() + " vis " + flipper.getCurrentView().getVisibility());
    }
}
