/*
 * Tests the user profile screen, opened the way the feed opens it: with a UserItem that carries
 * only an id, then filled in by a load that openProfile waits for. The static helpers read view
 * text and toasts, scan the server's watch list, and read a user's badge counts back from the
 * server's profile data. Tests sign in first and then check the header, each tab, watching,
 * invites, gifts with their badge effects, and abuse reports. The checks are made against the
 * screen and against what VoteApi returns afterwards.
 */
package com.mibelix.voteme.activity;

import static com.mibelix.voteme.TestSupport.waitFor;
import static com.mibelix.voteme.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.api.ArrayOfWatchedItems;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.api.WatchedItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Before
    public void setUp() {
        TestSupport.startHost();
        standin.VoteServer.reset();
    }

    /** Opens a user's profile as the feed does (a UserItem with only the id) and waits for its load. */
    static UserProfileActivity openProfile(int id) {
        UserItem item = new UserItem();
        item.setId(id);
        UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("user_data", item)).setup().get();
        // The load counts as done once the account key is filled in and the avatar is set.
        waitFor(() -> a.user.getFacebookId().length() > 0 && a.user.getUserState().getAvatar() != null);
        return a;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The latest toast's text: a plain toast's, or the message of the app's popup toast. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when there is no toast; a plain toast has no custom view, so its text comes
        // from the shadow.
        return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : text(t.getView(), R.id.message);
    }

    static boolean watches(int userId, int watched) {
        ArrayOfWatchedItems list = VoteApi.getInstance().getWatchedAccounts(userId, "small");
        // True when any entry in userId's watch list has watched as its account id.
        for (Object item : list) {
            if (((WatchedItem) item).getAccountId() == watched) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void profileShowsUserFromStandIns() {
        TestSupport.signIn();
        UserProfileActivity a = openProfile(2);
        // The header is the flipper's first child.
        View header = ((ViewGroup) a.findViewById(R.id.flipper)).getChildAt(0);
        assertEquals("Dana Lee", text(header, R.id.userNameEdit));
        assertEquals("Blue Wave", text(header, R.id.partyNameEdit));
        assertEquals("340", text(header, R.id.pointsEdit));
        View zone = a.findViewById(R.id.viewzone);
        a.findViewById(R.id.tab1).performClick();
        // Tab 1 shows four campaign items and a party of two.
        assertEquals("4", text(zone, R.id.capmaingItemsCount));
        assertEquals("2", text(zone, R.id.partySizeEdit));
        a.findViewById(R.id.tab2).performClick();
        assertEquals("Teacher and runner.", text(zone, R.id.biographyEdit));
        assertEquals("California", text(zone, R.id.stateEdit));
        a.findViewById(R.id.biographyEdit).performClick();
        // Clicking the biography opens a read-only text screen that carries the biography.
        Intent read = waitForStarted(a);
        assertTrue(read.getBooleanExtra("VIEW_ONLY", false));
        assertEquals("Teacher and runner.", read.getStringExtra("ITEM_TEXT"));

        a.findViewById(R.id.tab3).performClick();
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.photos);
        // The photos grid fills asynchronously; the user has two photos.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, grid.getVisibility());

        a.findViewById(R.id.tab4).performClick();
        AdapterView<?> members = (AdapterView<?>) a.findViewById(R.id.members_list);
        // A null partyTask means the members load has finished.
        waitFor(() -> a.partyTask == null && members.getAdapter().getCount() == 2);
        assertEquals("Ravi Patel", ((UserItem) members.getAdapter().getItem(1)).getUserState().getName());
        members.performItemClick(null, 1, 1);
        // Clicking member 1 opens that member's profile, account 3.
        assertEquals(3, ((UserItem) waitForStarted(a).getParcelableExtra("user_data")).getId());
    }

    @Test
    public void watchThenUnwatch() {
        int me = TestSupport.signIn();
        UserProfileActivity a = openProfile(2);
        TextView watch = (TextView) a.findViewById(R.id.button_watch);
        watch.performClick();
        waitFor(() -> watch.getText().toString().equals(a.getString(R.string.remove_watch)));
        assertTrue(watches(me, 2));
        watch.performClick();
        waitFor(() -> watch.getText().toString().equals(a.getString(R.string.add_watch)));
        assertFalse(watches(me, 2));
    }

    @Test
    public void inviteGiftBadgeAndReportAbuse() {
        int me = TestSupport.signIn();
        // The signed-in user gets a team before the profile opens.
        VoteApi.getInstance().createTeam(me, "Green Light");
        UserProfileActivity a = openProfile(2);

        a.findViewById(R.id.button_invite).performClick();
        // The invite is confirmed by the app's popup toast, and account 2 then holds one invite.
        waitFor(() -> a.getString(R.string.invited_friend).equals(toast()));
        assertEquals(1, VoteApi.getInstance().checkForInvites(2).size());

        a.findViewById(R.id.button_send_gift).performClick();
        // The gift dialog shows its item list once the user's items have loaded.
        waitFor(() -> a.dialogView.findViewById(R.id.user_items).getVisibility() == View.VISIBLE);
        assertEquals("x1", text(a.dialogView, R.id.thank_you_count));
        a.dialogView.findViewById(R.id.thank_you_container).performClick();
        waitFor(() -> AppPreferences.getInstance(a).getUserState().getPartyPoints() == 0);
        // Giving the thank-you item spends all of the party points and raises account 2's badge 2
        // count to 3.
        assertEquals(3, badgeCount(2, 2));
        a.findViewById(R.id.button_send_gift).performClick();
        a.dialogView.findViewById(R.id.team_player_container).performClick();
        // The team-player gift spends the party votes; account 2's badge 3 count becomes 2.
        waitFor(() -> AppPreferences.getInstance(a).getUserState().getPartyVotes() == 0);
        assertEquals(2, badgeCount(2, 3));
        // None left to give: the gift offers the promotion screen
        a.findViewById(R.id.button_send_gift).performClick();
        // With nothing left, a different dialog from the gift dialog appears; its positive button
        // opens the promotion screen at position 1.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != a.dialog);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, waitForStarted(a).getIntExtra("VIEW_POSITION", -1));

        a.findViewById(R.id.button_report_abuse).performClick();
        Intent mail = waitForStarted(a);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The report mail goes to the recipient from the report_abuse_recipient string resource.
        assertEquals(a.getString(R.string.report_abuse_recipient), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    static int badgeCount(int userId, int badge) {
        UserItem item = new UserItem();
        // A fresh UserItem is filled from the server's profile data, so the counts come from the
        // server and not from the screen.
        item.updateFromProfile(VoteApi.getInstance().getAccountMacroInfo(userId, "small"));
        UserState s = item.getUserState();
        // Badge 2 reads the badge 2 count; any other value reads badge 3.
        return badge == 2 ? s.getBadge2Count() : s.getBadge3Count();
    }
}
