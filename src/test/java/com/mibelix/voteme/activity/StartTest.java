/*
 * Covers the start-up flow across separate screens: splash, tutorial, disclaimer, the Facebook
 * login screen and logout. Every screen is built through open(), which records its controller so
 * that tearDown can destroy it after the test. Tests read which screen was started next, the
 * preferences each step stores, and the extras handed on. Swipes are sent as raw touch events, and
 * the flipper's in-animation is run by hand so that the tutorial sees each page change end.
 */
package com.mibelix.voteme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.facebook.android.m;
import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;
import com.mibelix.voteme.api.ArrayOfTopUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Controllers of every screen opened in the current test, so that tearDown can destroy them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() {
        TestSupport.startHost();
        standin.VoteServer.reset();
    }

    /** Destroys the screens, so that their Facebook listeners do not hear later tests' logins. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Destroying follows the platform order: pause, then stop, then destroy.
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static String started(Activity activity) {
        // Waits until the activity starts another screen and returns that screen's class name.
        return TestSupport.waitForStarted(activity).getComponent().getClassName();
    }

    @Test
    public void splashOpensTutorialOnFirstStartThenLoginScreen() {
        VoteMeActivity splash = open(VoteMeActivity.class, null);
        // A first start has no tutorial-skipped flag, so the splash opens the tutorial and
        // finishes itself.
        assertEquals(TutorialsScreenActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
        // the first start has fetched the disclaimer from the server and stored it
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getString("DICLAIMER", "").length() > 0);

        AppPreferences prefs = AppPreferences.getInstance(splash);
        // The flag is saved so that a new splash reads it back and goes straight to the login
        // screen.
        prefs.setTutorialSkipped();
        prefs.savePreferences();
        VoteMeActivity again = open(VoteMeActivity.class, null);
        assertEquals(FacebookActivity.class.getName(), started(again));
    }

    private static void swipe(ViewFlipper flipper, float fromX, float toX) {
        View page = flipper.getCurrentView().findViewById(R.id.tutorial_picture);
        // Both events carry time 0; a move from fromX 300 to toX 0 is a right-to-left swipe to the
        // next page, and 0 to 300 goes back.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
        // Robolectric's ViewAnimator flips without animating: start the in-animation on the new page
        // as the platform does, so that its end reaches the activity
        flipper.getCurrentView().startAnimation(flipper.getInAnimation());
        // Waiting for the animation to end lets the activity update its page indicators.
        TestSupport.waitFor(() -> flipper.getInAnimation().hasEnded());
    }

    private static int indicator(TutorialsScreenActivity tutorial, int id) {
        // An indicator's state is read from the drawable resource its background was created from.
        return Shadows.shadowOf(tutorial.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tutorialPagesBySwipeAndSkipsToLogin() {
        TutorialsScreenActivity tutorial = open(TutorialsScreenActivity.class, null);
        ViewFlipper flipper = (ViewFlipper) tutorial.findViewById(R.id.flipper);
        Button skip = (Button) tutorial.findViewById(R.id.tutorialSkip);

        swipe(flipper, 300, 0);
        assertEquals(1, flipper.getDisplayedChild());
        // Moving to page 1 selects the second indicator and clears the first.
        assertEquals(R.drawable.icon_page_selected, indicator(tutorial, R.id.tutorialButton2));
        assertEquals(R.drawable.icon_page_unselected, indicator(tutorial, R.id.tutorialButton1));
        swipe(flipper, 0, 300);
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals(R.drawable.icon_page_selected, indicator(tutorial, R.id.tutorialButton1));

        // on the last page the button reads "done" and asks before leaving
        for (int i = 0; i < 4; i++) {
            // Four swipes from page 0 reach page 4, the last one.
            swipe(flipper, 300, 0);
        }
        assertEquals(4, flipper.getDisplayedChild());
        assertEquals(tutorial.getString(R.string.done), skip.getText().toString());
        skip.performClick();
        // Confirming the dialog leaves for the login screen and stores the tutorial-skipped flag.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(FacebookActivity.class.getName(), started(tutorial));
        assertTrue(AppPreferences.getInstance(tutorial).isTutorialSkipped());

        // on any other page skip leaves at once
        TutorialsScreenActivity again = open(TutorialsScreenActivity.class, null);
        again.findViewById(R.id.tutorialSkip).performClick();
        assertEquals(FacebookActivity.class.getName(), started(again));
    }

    @Test
    public void disclaimerOpensItsLinkAndAcceptStoresAgreement() {
        FacebookActivity login = open(FacebookActivity.class, null);
        login.findViewById(R.id.disclaimer_link).performClick();
        // The disclaimer link opens DisclaimerActivity; that same intent is used to build it.
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(DisclaimerActivity.class.getName(), intent.getComponent().getClassName());

        DisclaimerActivity disclaimer = open(DisclaimerActivity.class, intent);
        // The disclaimer text is loaded from the bundled asset file.
        assertEquals("file:///android_asset/disclaimer.html",
                Shadows.shadowOf((WebView) disclaimer.findViewById(R.id.disclaimerText)).getLastLoadedUrl());
        disclaimer.findViewById(R.id.disclaimerToBrowser).performClick();
        Intent link = Shadows.shadowOf(disclaimer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The browser button sends ACTION_VIEW with the disclaimer URL from resources.
        assertEquals(disclaimer.getString(R.string.disclaimer_url), link.getDataString());

        // Agreement is stored only when the agree button is clicked, and the screen then closes.
        assertFalse(AppPreferences.getInstance(disclaimer).isDisclaimerAgreed());
        disclaimer.findViewById(R.id.disclaimerAgree).performClick();
        assertTrue(AppPreferences.getInstance(disclaimer).isDisclaimerAgreed());
        assertTrue(disclaimer.isFinishing());
    }

    @Test
    public void loginOpensDashboardAndRestartRestoresSession() {
        FacebookActivity login = open(FacebookActivity.class, null);
        login.findViewById(R.id.login).performClick();
        Intent dashboard = TestSupport.waitForStarted(login);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // Starting the dashboard also finishes the login screen.
        assertTrue(login.isFinishing());
        // the new user is registered on the server with its bonus and gets the server's lists
        AppPreferences prefs = AppPreferences.getInstance(login);
        assertEquals("100000001", prefs.getFacebookId());
        // A newly registered user starts with 50 activity points.
        assertEquals(50, prefs.getUserState().getActivityPoints());
        // The country point top handed to the dashboard holds three users.
        assertEquals(3, ((ArrayOfTopUsers) dashboard.getParcelableExtra("POINTTOPS_COUNTRY")).size());
        assertTrue(dashboard.hasExtra("VOTETOP") && dashboard.hasExtra("WATCHEDITEMS"));

        // a restart restores the saved session, and the login screen goes on by itself
        m.a().a((String) null);
        FacebookActivity restarted = open(FacebookActivity.class, null);
        assertTrue(m.a().c());
        // The restarted login screen goes on to the dashboard without a click.
        assertEquals(DashboardActivity.class.getName(), started(restarted));
    }

    @Test
    public void loginWithoutServerShowsConnectionError() {
        // With the server stopped, login fails; finally starts it again even if an assertion
        // fails.
        standin.VoteServer.stop();
        try {
            FacebookActivity login = open(FacebookActivity.class, null);
            login.findViewById(R.id.login).performClick();
            String error = login.getString(R.string.connection_error_text);
            // The dialog message is a CharSequence, so it is turned into a string before
            // comparing.
            TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && error.equals(
                    String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            // After the error, no other screen is started and the login screen stays open.
            assertNull(Shadows.shadowOf(login).getNextStartedActivity());
            assertFalse(login.isFinishing());
        } finally {
            standin.VoteServer.start();
        }
    }

    @Test
    public void logoutClearsSession() {
        FacebookActivity login = open(FacebookActivity.class, null);
        SharedPreferences session = login.getSharedPreferences("facebook-session", 0);
        // The saved token expires one hour, 3,600,000 ms, from now.
        session.edit().putString("access_token", "token")
                .putLong("expires_in", System.currentTimeMillis() + 3600000).commit();

        // The LOGOUT extra makes this login screen log out instead of logging in.
        Intent intent = new Intent(login, FacebookActivity.class).putExtra("LOGOUT", true);
        FacebookActivity logout = open(FacebookActivity.class, intent);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.have_logged_out), ShadowToast.getTextOfLatestToast());
        assertFalse(m.a().c());
        assertFalse(session.contains("access_token"));
        // Logging out shows a toast, clears the stored token and starts no other screen.
        assertNull(Shadows.shadowOf(logout).getNextStartedActivity());
    }
}
