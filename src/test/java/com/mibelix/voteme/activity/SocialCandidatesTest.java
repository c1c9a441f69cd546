/*
 * Drives the candidates screen, which lists top users by points on three tabs: country, state and
 * friends. setUp resets the server and registers six extra candidates, which makes the country
 * list longer than one page. It then signs in, gives the user a team, and keeps the login result,
 * whose point tops open() passes as the dashboard would. Helpers lay out the list, find a row by
 * adapter position, and open the four-entry command menu by long press. The menu's entries are
 * used as 0 follow, 1 invite, 2 report abuse and 3 gift. The tests then wait on the screen's
 * background work and check what reached the server, the preferences or the screen.
 */
package com.mibelix.voteme.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;
import com.mibelix.voteme.adapter.CandidateItem;
import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.api.ArrayOfWatchedItems;
import com.mibelix.voteme.api.FullAccountResponse;
import com.mibelix.voteme.api.TopUsersResult;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.api.WatchedItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SocialCandidatesTest {
    private AppPreferences prefs;
    /**
     * Login result whose point-top sections are passed to the screen as intent extras.
     */
    private FullAccountResponse login;

    @Before
    public void setUp() {
        TestSupport.startHost();
        // Resetting the server gives every test the same seeded users and ids.
        standin.VoteServer.reset();
        VoteApi api = VoteApi.getInstance();
        // six more candidates (no state, like the user) make the country list longer than a page
        for (int i = 1; i <= 6; i++) {
            // Account keys run "300000001" to "300000006", and each new account starts a campaign
            // at once.
            api.startCompaign(api.register("30000000" + i, "Player " + i, "udid").getUserId());
        }
        int userId = TestSupport.signIn();
        api.createTeam(userId, "Sam's Party");
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Login comes after the team is created, so the synced user state and the point tops
        // include it.
        login = api.login(userId, "small", "55x55");
        prefs.getUserState().updateFromSyncResult(login);
    }

    /** Opens the screen with the points tops the dashboard passes. */
    private SocialCandidatesActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialCandidatesActivity.class);
        intent.putExtra("POINTTOPS_COUNTRY", tops("GetPointsTopCountry"));
        intent.putExtra("POINTTOPS_STATE", tops("GetPointsTopState"));
        intent.putExtra("POINTTOPS_FRIENDS", tops("GetPointsTopFriends"));
        SocialCandidatesActivity activity = Robolectric.buildActivity(SocialCandidatesActivity.class, intent).setup().get();
        // The progress view is hidden once the first list load has finished.
        TestSupport.waitFor(() -> activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        return activity;
    }

    private Parcelable tops(String section) {
        // Each section of the login result holds a TopUsersResult; its top-users list is sent as a
        // Parcelable extra.
        return ((TopUsersResult) login.getValue(section)).getTopUsers();
    }

    private static ListView list(SocialCandidatesActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.candidates_list);
        // ListView creates row children only during layout, so each call measures and lays it out
        // at 480 by 800 to match the current scroll position.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static View row(SocialCandidatesActivity activity, int position) {
        ListView list = list(activity);
        // Children are indexed from the first visible row; for example, position 8 with first
        // visible 3 is child 5.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        // The app's popup toast uses a custom view, so the text is read from its message TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** Long press on the row (finger down, held, up), then the command at index which. */
    private static void command(SocialCandidatesActivity activity, int position, int which) {
        View row = row(activity, position);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The touch lands one third across and halfway down the row, in window coordinates, as a
        // real finger would.
        float x = at[0] + row.getWidth() / 3f, y = at[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The main looper runs 200 ms past the long-press timeout while the finger is still down,
        // so the long press fires before the up event.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Half a second more lets the command dialog appear.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The menu must offer exactly four commands; which picks one by index.
        assertEquals(4, menu.getListView().getAdapter().getCount());
        Shadows.shadowOf(menu).clickOnItem(which);
    }

    @Test
    public void eachTabListsItsUsersWithPoints() {
        SocialCandidatesActivity activity = open();
        assertEquals("Owen Brooks", text(row(activity, 0), R.id.name));
        assertEquals("480", text(row(activity, 0), R.id.pointsEdit));
        assertEquals("Dana Lee", text(row(activity, 1), R.id.name));
        activity.findViewById(R.id.tab2).performClick();
        // The state tab lists the six players registered in setUp; the wait ends once all six have
        // loaded.
        TestSupport.waitFor(() -> activity.getCurrentList().candidates.size() == 6);
        assertEquals("Player 1", text(row(activity, 0), R.id.name));
        assertEquals("80", text(row(activity, 0), R.id.pointsEdit));
        activity.findViewById(R.id.tab3).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        // The friends tab shows exactly two rows.
        assertEquals(2, list(activity).getCount());
        assertEquals("Dana Lee", text(row(activity, 0), R.id.name));
        assertEquals("Ravi Patel", text(row(activity, 1), R.id.name));
        assertEquals("210", text(row(activity, 1), R.id.pointsEdit));
    }

    @Test
    public void scrollingLoadsTheNextPage() {
        SocialCandidatesActivity activity = open();
        SocialCandidatesController country = activity.getCurrentList();
        // the count pads the 7 rows of the first page to 9; the second page loads once it is shown
        assertEquals(9, country.candidates.size());
        // Padding entries beyond the loaded rows stay null until their page arrives.
        assertNull(country.candidates.get(8));
        ListView list = list(activity);
        // Selecting position 8 and laying out again binds that row, which starts the load of the
        // second page.
        list.setSelection(8);
        list(activity);
        TestSupport.waitFor(() -> country.candidates.get(8) != null);
        assertEquals("Player 6", ((CandidateItem) country.candidates.get(8)).getName());
        // The row shown at position 8 is rebound with the loaded name.
        assertEquals("Player 6", text(row(activity, 8), R.id.name));
    }

    @Test
    public void likeIsSentOnceAndShown() {
        SocialCandidatesActivity activity = open();
        row(activity, 0).findViewById(R.id.action_button).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Thanks for your vote!", toastText());
        // After a successful like, the row's action checkbox stays ticked.
        assertTrue(((android.widget.CheckBox) row(activity, 0).findViewById(R.id.action_button)).isChecked());
        // a second tick sends nothing; on a new screen the server refuses the second like
        row(activity, 0).findViewById(R.id.action_button).performClick();
        SocialCandidatesActivity again = open();
        row(again, 0).findViewById(R.id.action_button).performClick();
        TestSupport.waitFor(() -> again.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        // Still only one toast, so the refused like shows none; the refusal reaches VoteApi's
        // error text instead.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("You already like Owen Brooks", VoteApi.getInstance().getError());
    }

    @Test
    public void followFromCommandMenuShowsInWatchedAccounts() {
        SocialCandidatesActivity activity = open();
        command(activity, 0, 0);
        // The first row's account has id 5; the follow is done once the user state records it.
        TestSupport.waitFor(() -> prefs.getUserState().hasFollow(5));
        // the long press opened only the menu, not also the profile
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        ArrayOfWatchedItems watched = VoteApi.getInstance().getWatchedAccounts(prefs.getUserId(), "small");
        // The server's watch list for the signed-in user now starts with account 5.
        assertEquals(5, ((WatchedItem) watched.get(0)).getEntryAccountId());
        // The row shows its watched marker after the follow.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.watched).getVisibility());
    }

    @Test
    public void inviteFromCommandMenuSendsInvite() {
        SocialCandidatesActivity activity = open();
        command(activity, 0, 1);
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        // Account 5 now holds exactly one pending invite.
        assertEquals(1, VoteApi.getInstance().checkForInvites(5).size());
    }

    @Test
    public void reportAbuseOpensMailToReportAddress() {
        SocialCandidatesActivity activity = open();
        // Report abuse is taken from the second row; it opens a mail intent rather than calling
        // the server.
        command(activity, 1, 2);
        Intent mail = TestSupport.waitForStarted(activity);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"abuse@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void giftFromCommandMenuOpensGiftDialogAndSends() {
        SocialCandidatesActivity activity = open();
        command(activity, 0, 3);
        // The gift dialog's root view is created lazily, so the wait also covers it being null.
        TestSupport.waitFor(() -> activity.rootView != null
                && activity.rootView.findViewById(R.id.user_items).getVisibility() == View.VISIBLE);
        assertTrue(activity.dialog.isShowing());
        // The user holds one thank-you item, shown as "x1".
        assertEquals("x1", text(activity.rootView, R.id.thank_you_count));
        activity.rootView.findViewById(R.id.thank_you_container).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        // Giving that item leaves the user's party points at 0.
        assertEquals(0, prefs.getUserState().getPartyPoints());
    }

    @Test
    public void rowOpensUserProfileAndTipsOpen() {
        SocialCandidatesActivity activity = open();
        ListView list = list(activity);
        // Row 1 is clicked as an item at position 1 with id 1, which opens the profile of account
        // 2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = TestSupport.waitForStarted(activity);
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        UserItem user = intent.getParcelableExtra("user_data");
        assertEquals(2, user.getId());
        // The profile intent carries the full user, including its account key.
        assertEquals("100000002", user.getFacebookId());
        activity.findViewById(R.id.btnTips).performClick();
        intent = TestSupport.waitForStarted(activity);
        assertEquals(TipsActivity.class.getName(), intent.getComponent().getClassName());
        // Tips open with this screen's title and text resources as int extras.
        assertEquals(R.string.tip_social_candidates_title, intent.getIntExtra("TIP_CAPTION", 0));
        assertEquals(R.string.tip_social_candidates_text, intent.getIntExtra("TIP_TEXT", 0));
    }
}
