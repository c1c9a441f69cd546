/*
 * Exercises the settings screen as it is reached from the dashboard, for a user signed in before
 * each test. Each test opens settings through the dashboard's settings button and clicks one
 * control. It then checks the result code the screen finishes with, and what the dashboard does
 * when that code is delivered back through the same recorded intent. The points-alerts test
 * reopens the screen on a fresh host to show that the checkbox state is stored, and that the state
 * decides whether PopupMessage shows a toast.
 */
package com.mibelix.voteme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;
import com.mibelix.voteme.view.PopupMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    /**
     * Set by openSettings; the tests later deliver settings' result to this same dashboard.
     */
    private DashboardActivity dashboard;
    /**
     * The intent the dashboard started settings with; receiveResult needs it to match the pending
     * request.
     */
    private Intent settingsIntent;

    @Before
    public void setUp() {
        // Every test starts on a fresh host with a signed-in user, so the dashboard can open
        // without the login flow.
        TestSupport.startHost();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn();
    }

    private SettingsActivity openSettings() {
        // Settings is opened through the dashboard's button rather than built directly, so that a
        // result can later be fed back to the dashboard.
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.dashboardSettings).performClick();
        settingsIntent = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
    }

    @Test
    public void logoutEndsAtTheLoginScreenWithTheSessionCleared() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.logout).performClick();
        assertTrue(settings.isFinishing());
        // Logout finishes settings with result code 100; the dashboard turns that code into a
        // return to the login screen.
        assertEquals(100, Shadows.shadowOf(settings).getResultCode());

        // Handing code 100 back makes the dashboard start FacebookActivity and finish itself.
        Shadows.shadowOf(dashboard).receiveResult(settingsIntent, 100, null);
        Intent login = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        Robolectric.buildActivity(FacebookActivity.class, login).setup();
        // The token is checked only after the login screen has run its setup.
        assertNull(app.getSharedPreferences("facebook-session", 0).getString("access_token", null));
    }

    @Test
    public void deleteCampaignOffersTheCandidateChoiceAgain() {
        // The user is marked a candidate before settings opens.
        AppPreferences.getInstance(app).getUserState().setCandidate(true);
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.delete_campaign).performClick();
        // Deleting the campaign finishes settings with result code 200, which the dashboard
        // answers by starting the candidate-or-watcher choice.
        assertEquals(200, Shadows.shadowOf(settings).getResultCode());

        Shadows.shadowOf(dashboard).receiveResult(settingsIntent, 200, null);
        assertEquals(CandidateOrWatcherActivity.class.getName(),
                Shadows.shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointsAlertsChoiceIsKeptAndObeyed() {
        SettingsActivity settings = openSettings();
        CheckBox alerts = (CheckBox) settings.findViewById(R.id.points_alerts);
        // Alerts start switched on, so this click turns them off.
        assertTrue(alerts.isChecked());
        alerts.performClick();

        // A fresh host and a new settings screen built without an intent show that the unchecked
        // state is read back from storage, not from the first screen.
        TestSupport.startHost();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        alerts = (CheckBox) settings.findViewById(R.id.points_alerts);
        assertFalse(alerts.isChecked());
        PopupMessage.show(app, "+5 points");
        // While alerts are off, PopupMessage.show produces no toast at all.
        assertNull(ShadowToast.getLatestToast());

        // Ticking the box again takes effect at once for the next popup.
        alerts.performClick();
        PopupMessage.show(app, "+5 points");
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void helpOpensTheTutorialWhichClosesBack() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.help).performClick();
        Intent help = Shadows.shadowOf(settings).getNextStartedActivity();
        // Help starts the tutorial with ISHELP set to true.
        assertTrue(help.getBooleanExtra("ISHELP", false));

        TutorialsScreenActivity tutorial = Robolectric.buildActivity(TutorialsScreenActivity.class, help).setup().get();
        tutorial.findViewById(R.id.tutorialSkip).performClick();
        assertTrue(tutorial.isFinishing());
        // Started as help, the tutorial's skip button only finishes it, and no login screen
        // follows.
        assertNull(Shadows.shadowOf(tutorial).getNextStartedActivity());
    }
}
