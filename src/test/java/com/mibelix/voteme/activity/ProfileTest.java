/*
 * Robolectric tests of ProfileActivity across its tabs. They cover ranks shown when the profile is
 * opened from the dashboard, About-tab edits saved with their point toasts, campaign status and
 * party changes with a member invited and removed, the candidate and watcher switch, and a gallery
 * photo uploaded, recycled and deleted. Helpers sign in and sync the user state, open the activity
 * on a VIEW_POSITION tab, and after each action run the main looper and wait for the progress bar
 * to leave VISIBLE. Each result is checked both on screen and on the server through VoteApi reads
 * (meta, info), so every edit is followed all the way to the server.
 */
package com.mibelix.voteme.activity;

import static com.mibelix.voteme.TestSupport.waitFor;
import static com.mibelix.voteme.TestSupport.waitForStarted;
import static com.mibelix.voteme.activity.UserProfileTest.text;
import static com.mibelix.voteme.activity.UserProfileTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;
import com.mibelix.voteme.UserState;
import com.mibelix.voteme.adapter.PhotoAdapter;
import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.api.PlaceStats;
import com.mibelix.voteme.api.VoteApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs before every test, so each one starts with the host started and VoteServer reset.
     */
    @Before
    public void setUp() {
        TestSupport.startHost();
        standin.VoteServer.reset();
    }

    private static UserState state() {
        // Reads the UserState held by AppPreferences for the test application.
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getUserState();
    }

    /** Signs in and syncs the account as the login screen does. */
    private static int signIn() {
        int me = TestSupport.signIn();
        // Feeding the login result into UserState makes the stored profile match the server before
        // any screen opens.
        state().updateFromSyncResult(VoteApi.getInstance().login(me, "small", "55x55"));
        return me;
    }

    /** Opens the profile on a tab, as a points-log entry does, and waits for its loads. */
    private static ActivityController<ProfileActivity> open(Intent intent) {
        ActivityController<ProfileActivity> c = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        // setup() has already run create, start and resume, and waitIdle then lets the loads those
        // steps started finish.
        waitIdle(c.get());
        return c;
    }

    private static ProfileActivity open(int tab) {
        // tab is the VIEW_POSITION the activity opens on. The tests open on 1, 2 and 3 and reach
        // the other tabs through their tab buttons.
        return open(new Intent().putExtra("VIEW_POSITION", tab)).get();
    }

    /** Runs what the main looper holds (a dialog button's listener is posted), then waits for the loads. */
    private static void waitIdle(ProfileActivity a) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Progress not being VISIBLE is taken as all loads being finished, so both GONE and
        // INVISIBLE pass.
        waitFor(() -> a.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
    }

    private static Object meta(int user, String key) {
        // Reads the account's metadata map straight from the server rather than from the activity,
        // so the asserts see what was actually saved.
        return VoteApi.getInstance().getRealAccountInfo(user).getAccountMetadata().getValue(key);
    }

    private static Object info(int user, String key) {
        // Works like meta, but reads the account-info map, where ids such as state_id and team_id
        // are checked.
        return VoteApi.getInstance().getRealAccountInfo(user).getAccountInfo().getValue(key);
    }

    /** Fills the edit dialog's fields (id, text pairs) and saves. */
    private static void edit(ProfileActivity a, Object... fields) {
        a.findViewById(R.id.editButton).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Steps two at a time over (Integer id, String text) pairs, so fields must have an even
        // length.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) d.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // Saves with the positive button, and waitIdle then runs its posted listener and the save
        // request it starts.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitIdle(a);
    }

    /** Clicks the action button of a row of a list with a header, once its picture has loaded. */
    private static void clickRowButton(ListView list, int userId) {
        // The list has a header view, so rows are read from the wrapped adapter, where position 0
        // is the first data row.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int pos = 0;
        // The loop has no bound, so userId must be in the list before this is called.
        while (((UserItem) rows.getItem(pos)).getId() != userId) {
            pos++;
        }
        UserItem item = (UserItem) rows.getItem(pos);
        // This first getView is called only to start the row's work, and the view it returns is
        // discarded.
        rows.getView(pos, null, list);
        waitFor(() -> item.status == 2);
        // A second getView builds the row again once the item is ready, so the action button
        // reflects the loaded state.
        View button = rows.getView(pos, null, list).findViewById(R.id.action_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    @Test
    public void opensFromDashboardWithServerRanks() {
        int me = TestSupport.signIn();
        // Starting a campaign on the server and marking the local state as candidate is what makes
        // the header show label_candidate.
        VoteApi.getInstance().startCompaign(me);
        state().setCandidate(true);
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dash.findViewById(R.id.dashboardProfile).performClick();
        // The dashboard's profile button starts ProfileActivity, and that same intent opens it
        // below so any extras it carries apply.
        Intent intent = Shadows.shadowOf(dash).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());

        ProfileActivity a = open(intent).get();
        View zone = a.findViewById(R.id.viewzone);
        PlaceStats stats = VoteApi.getInstance().getAccountStats(me);
        // Each rank view must equal the server's place value turned into a string with "" +.
        assertEquals("" + stats.getValue("total_place"), text(zone, R.id.ratingUSATotalEdit));
        assertEquals("" + stats.getValue("state_place"), text(zone, R.id.ratingStateEdit));
        assertEquals("" + stats.getValue("friends_place"), text(zone, R.id.ratingFriendsEdit));
        assertEquals(a.getString(R.string.label_candidate), text(a.findViewById(R.id.profileHeader), R.id.stateEdit));
    }

    @Test
    public void aboutTabEditsAreSavedWithPoints() {
        int me = signIn();
        ProfileActivity a = open(1);
        View zone = a.findViewById(R.id.viewzone);
        // Empty fields show their fallbacks; empty social links hide their buttons
        assertEquals(a.getString(R.string.empty_city), text(zone, R.id.cityEdit));
        assertEquals(a.getString(R.string.empty_bio), text(zone, R.id.biographyEdit));
        assertEquals(a.getString(R.string.empty_program), text(zone, R.id.programEdit));
        assertEquals(a.getString(R.string.empty_location), text(a.findViewById(R.id.profileHeader), R.id.locationEdit));
        assertEquals(View.GONE, zone.findViewById(R.id.twitterView).getVisibility());
        assertEquals(View.GONE, zone.findViewById(R.id.linkedinView).getVisibility());

        // One dialog save sets the name, city and a twitter handle, and the expected toast is
        // set_social formatted with 5.
        edit(a, R.id.nameInput, "Sam C", R.id.cityInput, "Austin", R.id.twitterInput, "samc");
        assertEquals("Austin", meta(me, "city"));
        assertEquals("Sam C", meta(me, "name"));
        assertEquals(a.getString(R.string.set_social, 5), toast());
        assertEquals("Austin", text(zone, R.id.cityEdit));
        zone.findViewById(R.id.twitterView).performClick();
        // The twitter button opens a URL built from the saved handle.
        assertEquals("https://twitter.com/samc", waitForStarted(a).getDataString());

        zone.findViewById(R.id.stateEdit).performClick();
        // The state list fills after the dialog opens, so the test waits for its ListView before
        // clicking.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog states = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 in the list must map to state_id 2 on the server and to California on screen, and
        // the checks below depend on that order.
        Shadows.shadowOf(states).clickOnItem(1);
        states.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitIdle(a);
        assertEquals(2, info(me, "state_id"));
        assertEquals("California", text(zone, R.id.stateEdit));
        assertEquals(a.getString(R.string.set_state, 5), toast());

        int[] views = { R.id.biographyEdit, R.id.programEdit };
        String[] keys = { "bio", "program" };
        // Bio and program each go through WriteTextActivity. The click starts it, and the test
        // sends back ITEM_TEXT with RESULT_OK as that screen would.
        for (int i = 0; i < 2; i++) {
            zone.findViewById(views[i]).performClick();
            Intent write = waitForStarted(a);
            assertEquals(WriteTextActivity.class.getName(), write.getComponent().getClassName());
            Shadows.shadowOf(a).receiveResult(write, Activity.RESULT_OK, new Intent().putExtra("ITEM_TEXT", "Text " + i));
            waitIdle(a);
            assertEquals("Text " + i, meta(me, keys[i]));
            assertEquals("Text " + i, text(zone, views[i]));
        }

        // with the server down, a save tells the user that it failed
        standin.VoteServer.stop();
        // finally restarts the server even when an assertion fails, so later tests never run
        // against a stopped server.
        try {
            edit(a, R.id.cityInput, "Dallas");
            assertEquals(a.getString(R.string.connection_general_error), toast());
        } finally {
            standin.VoteServer.start();
        }
    }

    @Test
    public void statusPartyInviteAndRemove() {
        int me = signIn();
        ProfileActivity a = open(3);
        View zone = a.findViewById(R.id.viewzone);
        // With no status set yet, the field shows the empty_campaign_status fallback.
        assertEquals(a.getString(R.string.empty_campaign_status), text(zone, R.id.campaignStatusEdit));
        zone.findViewById(R.id.campaignStatusEdit).performClick();
        Shadows.shadowOf(a).receiveResult(waitForStarted(a), Activity.RESULT_OK, new Intent().putExtra("ITEM_TEXT", "Join us"));
        waitIdle(a);
        assertEquals(a.getString(R.string.set_campaign_status, 5), toast());
        assertEquals("Join us", text(zone, R.id.campaignStatusEdit));
        assertEquals("Join us", VoteApi.getInstance().getPartyInfo(me, "small").getValue("party_status"));

        edit(a, R.id.partyInput, "Green Light");
        // Typing a party name when the user has no party creates one on the server, with a team_id
        // above 0.
        assertEquals(a.getString(R.string.create_team, 20), toast());
        assertEquals("Green Light", text(a.findViewById(R.id.profileHeader), R.id.partyNameEdit));
        assertTrue((Integer) info(me, "team_id") > 0);
        // a user with a party makes no second one by typing another name
        Object team = info(me, "team_id");
        edit(a, R.id.partyInput, "Red Light");
        assertEquals(team, info(me, "team_id"));

        // The friends list is on tab 5, and inviting user 4 there leaves one invite pending for
        // that user.
        a.findViewById(R.id.tab5).performClick();
        waitIdle(a);
        clickRowButton((ListView) a.findViewById(R.id.friends_list), 4);
        waitIdle(a);
        assertEquals(a.getString(R.string.invited_friend), toast());
        assertEquals(1, VoteApi.getInstance().checkForInvites(4).size());

        // Accepting the invite as user 4 through the API puts them in the party, so the members
        // tab lists them.
        VoteApi.getInstance().acceptTeamInvite(4, me, true);
        a.findViewById(R.id.tab4).performClick();
        waitIdle(a);
        clickRowButton((ListView) a.findViewById(R.id.members_list), 4);
        // Removing a member asks for confirmation. The positive button confirms, after which user
        // 4's team_id is -1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitIdle(a);
        assertEquals(a.getString(R.string.user_removed_from_party, "Mia Gomez"), toast());
        assertEquals(-1, info(4, "team_id"));
        // reopened, the profile lists the server's party without the removed member
        assertEquals(0, open(3).partyMembers.size());
    }

    @Test
    public void candidateToggle() {
        signIn();
        // Opened with an empty intent, the profile starts on whatever tab it uses when
        // VIEW_POSITION is absent.
        ActivityController<ProfileActivity> c = open(new Intent());
        View status = c.get().findViewById(R.id.profileHeader).findViewById(R.id.stateEdit);
        // A synced user who has not become a candidate sees profile_watcher in the header.
        assertEquals(c.get().getString(R.string.profile_watcher), ((android.widget.TextView) status).getText().toString());
        status.performClick();
        Intent prompt = waitForStarted(c.get());
        // The started prompt is run as its own activity, and its yes button makes the user a
        // candidate.
        CandidateOrWatcherActivity p = Robolectric.buildActivity(CandidateOrWatcherActivity.class, prompt).setup().get();
        p.findViewById(R.id.yes).performClick();
        waitFor(() -> state().isCandidate());
        // Taking the controller from pause through to resume makes the profile read the state
        // again, so the header now shows label_candidate.
        c.pause().stop().restart().start().resume();
        assertEquals(c.get().getString(R.string.label_candidate), ((android.widget.TextView) status).getText().toString());
        // A click while the user is a candidate switches the header back to watcher and clears the
        // candidate flag.
        status.performClick();
        assertEquals(c.get().getString(R.string.profile_watcher), ((android.widget.TextView) status).getText().toString());
        assertTrue(!state().isCandidate());
        // a watcher who ended the campaign runs again
        status.performClick();
        // This click starts the prompt again, and answering yes restores the candidate state.
        Robolectric.buildActivity(CandidateOrWatcherActivity.class, waitForStarted(c.get())).setup().get().findViewById(R.id.yes).performClick();
        waitFor(() -> state().isCandidate());
    }

    @Test
    public void galleryPhotoUploadedOpenedAndDeleted() {
        signIn();
        ProfileActivity a = open(2);
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.photos);
        int before = grid.getAdapter().getCount();
        // Position 0 is the add-photo cell, and item 1 of its dialog starts an ACTION_PICK.
        grid.performItemClick(null, 0, 0);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI is given a three-byte stream so the upload has content to read.
        Shadows.shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
        Shadows.shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload is taken as done when the grid gains one cell, and the expected toast is
        // first_photo_added formatted with 20.
        waitFor(() -> grid.getAdapter().getCount() == before + 1);
        assertEquals(a.getString(R.string.first_photo_added, 20), toast());
        // the add-photo row's view, recycled for a photo, keeps the photo when a selection ends
        PhotoAdapter photos = (PhotoAdapter) grid.getAdapter();
        // The view made for position 0 is passed back as convertView for the new photo at position
        // before, the way a recycling grid reuses views.
        View row = photos.getView(0, null, grid);
        photos.getView(before, row, grid);
        Drawable shown = ((ImageView) row.findViewById(R.id.photo)).getDrawable();
        // Ending selection mode must leave the recycled view's image in place, which is checked by
        // drawable identity.
        photos.setSelected(false);
        assertSame(shown, ((ImageView) row.findViewById(R.id.photo)).getDrawable());

        grid.performItemClick(null, before, before);
        ShadowActivity.IntentForResult view = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ViewPhotoActivity.class.getName(), view.intent.getComponent().getClassName());
        // ViewPhotoTest.openPhoto builds the photo screen from the started intent, and its delete
        // button finishes that screen.
        ViewPhotoActivity photo = ViewPhotoTest.openPhoto(view.intent);
        photo.findViewById(R.id.btnDelete).performClick();
        waitFor(photo::isFinishing);
        // The photo screen's result code is delivered back to the profile, which reloads the grid
        // to its earlier count.
        Shadows.shadowOf(a).receiveResult(view.intent, Shadows.shadowOf(photo).getResultCode(), null);
        waitFor(() -> grid.getAdapter().getCount() == before);
    }
}
