/*
 * Robolectric tests of the dashboard against the local vote server. Each test signs in through the
 * real login screen, opens the dashboard with the intent that screen starts and waits for its
 * progress view to hide, then checks points, pictures, popups, invite dialogs, navigation and the
 * candidate-or-watcher choice. setUp resets the server before every test, so the user id ME and
 * the starting points are the same on each run.
 */
package com.mibelix.voteme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;
import com.mibelix.voteme.api.AccountInfo;
import com.mibelix.voteme.api.ArrayOfWatchedItems;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.view.TextViewProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** The local Facebook user's id once registered on the fresh stand-in. */
    private static final int ME = 104;

    @Before
    public void setUp() {
        TestSupport.startHost();
        // Resetting after startHost gives each test fresh server data, which is what makes the
        // registered user's id come out as ME.
        standin.VoteServer.reset();
    }

    /** Signs in as the app does and returns the dashboard intent that the login screen starts. */
    private static Intent signIn() {
        com.facebook.android.m.a().a((String) null);
        ActivityController<FacebookActivity> login = Robolectric.buildActivity(FacebookActivity.class).setup();
        // Clicking the real login button drives registration and session storage the same way the
        // app does, instead of calling the API directly.
        login.get().findViewById(R.id.login).performClick();
        Intent dashboard = TestSupport.waitForStarted(login.get());
        // Only the captured intent is used afterwards, so the login screen is taken down through
        // pause, stop and destroy.
        login.pause().stop().destroy();
        return dashboard;
    }

    private static ActivityController<DashboardActivity> dashboard() {
        ActivityController<DashboardActivity> controller =
                Robolectric.buildActivity(DashboardActivity.class, signIn()).setup();
        // setup() returns before background loads end; waiting until progress hides makes points
        // and pictures ready for the assertions.
        waitIdle(controller.get());
        return controller;
    }

    private static void waitIdle(DashboardActivity activity) {
        TestSupport.waitFor(() -> activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
    }

    /**
     * getDeclaredField does not search superclasses, so type has to be the class that declares the
     * field.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static Bitmap picture(DashboardActivity activity, int id) throws Exception {
        // The picture shown on a dashboard button is read from the private maskSource field
        // declared in TextViewProfile.
        return (Bitmap) field(activity.findViewById(id), TextViewProfile.class, "maskSource");
    }

    private static AccountInfo account() {
        // Reads the account straight from the API rather than from the app's cached user state, so
        // assertions see what the server holds.
        return VoteApi.getInstance().getRealAccountInfo(ME).getAccountInfo();
    }

    @Test
    public void dashboardShowsPointsAndTopPhotos() throws Exception {
        DashboardActivity activity = dashboard().get();
        // A freshly registered account is expected to hold 50 activity points.
        assertEquals(50, AppPreferences.getInstance(activity).getUserState().getActivityPoints());
        // the stand-in's pictures are 55 x 55, the placeholder art 64 x 64
        assertEquals(55, AppPreferences.getInstance(activity).getUserState().getAvatar().getWidth());
        assertEquals(55, picture(activity, R.id.dashboardRealCand).getWidth());
        assertEquals(55, picture(activity, R.id.dashboardSocialCand).getWidth());
    }

    @Test
    public void earnedPointsPopupShows() {
        ActivityController<DashboardActivity> controller = dashboard();
        // The badge is added on the server behind the dashboard's back; the stop and restart below
        // make the dashboard reload and notice it.
        VoteApi.getInstance().addBadgeToUser(2, ME, 1);
        controller.stop().restart();
        waitIdle(controller.get());
        View popup = ShadowToast.getLatestToast().getView();
        // Expected text is user_add_badge formatted with 5, and points go from 50 to 55, so the
        // popup and the stored points agree on the 5 earned.
        assertEquals(controller.get().getString(R.string.user_add_badge, 5),
                ((TextView) popup.findViewById(R.id.message)).getText().toString());
        assertEquals(55, AppPreferences.getInstance(controller.get()).getUserState().getActivityPoints());
    }

    @Test
    public void inviteDialogAcceptsAndDeclines() {
        ActivityController<DashboardActivity> controller = dashboard();
        VoteApi api = VoteApi.getInstance();
        // Each invite is created on the server first; the following stop and restart make the
        // dashboard fetch it and show a dialog.
        api.inviteToTeam(2, ME, true);
        controller.stop().restart();
        waitIdle(controller.get());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting is sent in the background, so the test polls until the server's team_id
        // becomes 1.
        TestSupport.waitFor(() -> Integer.valueOf(1).equals(account().getValue("team_id")));

        // A second invite is declined; pending invites must drop to none while team_id stays 1
        // from the first.
        api.inviteToTeam(5, ME, true);
        controller.stop().restart();
        waitIdle(controller.get());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> api.checkForInvites(ME).size() == 0);
        assertEquals(1, account().getValue("team_id"));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        DashboardActivity activity = dashboard().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        int[] buttons = { R.id.dashboardSettings, R.id.dashboardProfile, R.id.dashboardRealCand,
                R.id.dashboardSocialCand, R.id.dashboardPromotion, R.id.dashboardFeed };
        Class<?>[] screens = { SettingsActivity.class, CandidateOrWatcherActivity.class, RealCandidatesActivity.class,
                SocialCandidatesActivity.class, PromotionActivity.class, FeedActivity.class };
        // -1 marks the screens expected to open with a plain startActivity; the others must use
        // the request codes the dashboard later matches results against (345 settings, 346
        // profile, 347 feed).
        int[] requests = { 345, 346, -1, -1, -1, 347 };
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Taking each started intent right after its click keeps the next pass from reading an
            // older one.
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), next.intent.getComponent().getClassName());
            assertEquals(requests[i], next.requestCode);
        }
        // a watcher who answered the prompt goes to the profile
        shadow.receiveResult(new Intent(activity, CandidateOrWatcherActivity.class), 0, null);
        assertEquals(ProfileActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // started without extras, the feed button still opens the feed and takes its result
        DashboardActivity bare = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        bare.findViewById(R.id.dashboardFeed).performClick();
        Intent feed = Shadows.shadowOf(bare).getNextStartedActivity();
        Robolectric.buildActivity(FeedActivity.class, feed).setup();
        // Result code 100 with a WATCHEDITEMS list; the real-candidates intent that follows must
        // carry that extra, so the dashboard keeps the list from the feed's result.
        Shadows.shadowOf(bare).receiveResult(feed, 100, new Intent().putExtra("WATCHEDITEMS", (Parcelable) new ArrayOfWatchedItems()));
        bare.findViewById(R.id.dashboardRealCand).performClick();
        assertTrue(Shadows.shadowOf(bare).getNextStartedActivity().hasExtra("WATCHEDITEMS"));
    }

    @Test
    public void candidateOrWatcherChoice() throws Exception {
        // The returned intent is ignored; only the stored session and ids matter for this test.
        signIn();
        CandidateOrWatcherActivity watcher = Robolectric.buildActivity(CandidateOrWatcherActivity.class).setup().get();
        // Answering no finishes the screen and leaves is_candidate at 0 on the server.
        watcher.findViewById(R.id.no).performClick();
        assertTrue(watcher.isFinishing());
        assertEquals(0, account().getValue("is_candidate"));

        CandidateOrWatcherActivity candidate = Robolectric.buildActivity(CandidateOrWatcherActivity.class).setup().get();
        candidate.findViewById(R.id.yes).performClick();
        // The second flipper page together with a cleared submitTask signals that the candidate
        // submission finished.
        TestSupport.waitFor(() -> candidate.flipper.getDisplayedChild() == 1 && candidate.submitTask == null);
        assertEquals(1, account().getValue("is_candidate"));
        assertTrue(AppPreferences.getInstance(candidate).getUserState().isCandidate());

        candidate.findViewById(R.id.yes_share).performClick();
        TestSupport.waitFor(candidate::isFinishing);
        // The last entry of the recorded feed list must carry the share caption under name.
        List<?> feed = (List<?>) field(com.facebook.android.m.a(), com.facebook.android.m.class, "feed");
        assertEquals(candidate.getString(R.string.share_news_facebook_caption),
                ((Bundle) feed.get(feed.size() - 1)).getString("name"));
    }
}
