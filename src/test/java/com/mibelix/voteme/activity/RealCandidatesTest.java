/*
 * Robolectric tests of RealCandidatesActivity, which lists real candidates with their vote counts.
 * The tests cover filling the list from the dashboard's page of top users or from the server when
 * opened without extras, sending a vote and showing it, refusing a repeat vote, and opening
 * CandidateProfileActivity from a row. setUp signs in, logs in to get the full account response
 * and syncs UserState from it, and open reuses that response's GetVoteTopReal page as the VOTETOPS
 * extra. Rows are read from list children after a forced measure and layout, so row only works for
 * positions inside the visible range.
 */
package com.mibelix.voteme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;
import com.mibelix.voteme.api.FullAccountResponse;
import com.mibelix.voteme.api.PointsTopScope;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.api.VoteTopUsersResult;
import com.mibelix.voteme.api.VoteType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealCandidatesTest {
    /**
     * The login response kept for open, which takes the first page of real candidates from it.
     */
    private FullAccountResponse login;
    private AppPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.startHost();
        standin.VoteServer.reset();
        VoteApi api = VoteApi.getInstance();
        int userId = TestSupport.signIn();
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        login = api.login(userId, "small", "55x55");
        // Syncing UserState sets the activity points to the server's value, which the vote tests
        // compare against.
        prefs.getUserState().updateFromSyncResult(login);
    }

    /** Opens the list as the dashboard does (its VOTETOPS page), or with no extras. */
    private RealCandidatesActivity open(boolean dashboardExtras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealCandidatesActivity.class);
        if (dashboardExtras) {
            // The cast to Parcelable selects the putExtra overload for a parcelable value.
            intent.putExtra("VOTETOPS", (android.os.Parcelable) ((VoteTopUsersResult) login.getValue("GetVoteTopReal")).getVoteTopUsers());
        }
        return Robolectric.buildActivity(RealCandidatesActivity.class, intent).setup().get();
    }

    private static View row(RealCandidatesActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.candidates_list);
        // A ListView creates its children only after measure and layout, and the tests read rows 0
        // to 2 at this 480x800 size.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        // Children are indexed from the first visible position, so position is converted before
        // getChildAt, and a row off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsRealCandidatesWithVotes() {
        RealCandidatesActivity activity = open(true);
        // candidates fills asynchronously even with the extra, so the test waits for three
        // entries.
        TestSupport.waitFor(() -> activity.candidates.size() == 3);
        View first = row(activity, 0);
        assertEquals("Helen Ward", text(first, R.id.name));
        assertEquals("Harbor Party", text(first, R.id.info));
        assertEquals("12", text(first, R.id.pointsEdit));
        // The position text is the 1-based rank with a # prefix.
        assertEquals("#1", text(first, R.id.position));
        assertEquals("Lena Ortiz", text(row(activity, 2), R.id.name));
        assertEquals("4", text(row(activity, 2), R.id.pointsEdit));
    }

    @Test
    public void emptySlotsFromCountFillAsRangeIsShown() {
        RealCandidatesActivity activity = open(false);
        // GetVoteTopCount pads the list with empty slots; GetVoteTop fills those in the visible range
        TestSupport.waitFor(() -> activity.candidates.size() == 3 && !activity.candidates.contains(null));
        // The server's count for real votes at country scope is 3, which matches the number of
        // padded slots.
        assertEquals(3, VoteApi.getInstance().getVoteTopCount(prefs.getUserId(), VoteType.real, PointsTopScope.country));
        assertEquals("Marcus Hale", text(row(activity, 1), R.id.name));
        assertEquals("9", text(row(activity, 1), R.id.pointsEdit));
    }

    @Test
    public void voteIsSentAndPopupShowsPoints() {
        RealCandidatesActivity activity = open(true);
        // Points are read before the vote so they can be compared with the total after it.
        int points = prefs.getUserState().getActivityPoints();
        CheckBox check = (CheckBox) row(activity, 0).findViewById(R.id.action_button);
        check.performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast has a custom view, and its message names the 10 points added.
        assertEquals("Your vote was counted. +10 points",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        assertEquals(points + 10, prefs.getUserState().getActivityPoints());
        // selectedUserId is static, so the voted candidate's id of 101 stays in it across activity
        // instances.
        assertEquals(101, RealCandidatesActivity.selectedUserId);
        assertTrue(((CheckBox) row(activity, 0).findViewById(R.id.action_button)).isChecked());
        // opened again, the list shows the new count and the vote already ticked
        RealCandidatesActivity again = open(false);
        TestSupport.waitFor(() -> again.candidates.size() == 3 && !again.candidates.contains(null));
        // The reopened list loads from the server, where the first candidate's count rose from 12
        // to 13.
        assertEquals("13", text(row(again, 0), R.id.pointsEdit));
        assertTrue(((CheckBox) row(again, 0).findViewById(R.id.action_button)).isChecked());
    }

    @Test
    public void secondVoteForSameCandidateIsRefused() {
        RealCandidatesActivity activity = open(true);
        row(activity, 0).findViewById(R.id.action_button).performClick();
        // One toast marks the first vote as done.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        // ticking the same row again sends nothing; after switching away and back the server refuses
        row(activity, 0).findViewById(R.id.action_button).performClick();
        // Clicking row 0 again sends nothing, and row 1 sends a vote that brings the second toast.
        row(activity, 1).findViewById(R.id.action_button).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        int points = prefs.getUserState().getActivityPoints();
        // Back on row 0 the server refuses the vote, so no toast appears, no points are added and
        // the refusal text is in VoteApi.getError.
        row(activity, 0).findViewById(R.id.action_button).performClick();
        // Progress leaving VISIBLE marks the end of the refused request.
        TestSupport.waitFor(() -> activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(points, prefs.getUserState().getActivityPoints());
        assertEquals("You have already voted for Helen Ward", VoteApi.getInstance().getError());
    }

    @Test
    public void rowOpensCandidateProfile() {
        RealCandidatesActivity activity = open(true);
        ListView list = (ListView) activity.findViewById(R.id.candidates_list);
        // Lays the list out so child 0 exists for the click.
        row(activity, 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = TestSupport.waitForStarted(activity);
        assertEquals(CandidateProfileActivity.class.getName(), intent.getComponent().getClassName());
        CandidateProfileActivity profile = Robolectric.buildActivity(CandidateProfileActivity.class, intent).setup().get();
        assertEquals("Helen Ward", ((TextView) profile.findViewById(R.id.userNameEdit)).getText().toString());
        assertEquals("Harbor Party", ((TextView) profile.findViewById(R.id.partyNameEdit)).getText().toString());
        assertEquals("12", ((TextView) profile.findViewById(R.id.votesEdit)).getText().toString());
        // The avatar and bio arrive after the activity starts, so the bio is only asserted after
        // waiting on the avatar.
        TestSupport.waitFor(() -> profile.candidate.getUserState().getAvatar() != null);
        ImageButton photo = (ImageButton) profile.findViewById(R.id.profile_image);
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertEquals("Former mayor.", profile.candidate.getUserState().getBio());
    }
}
