/*
 * Robolectric tests of FeedActivity. Each test signs a user in, sets up server data through
 * VoteApi with follows, a photo like and a points award, then opens the feed the way openFeed
 * builds it, with the watched list in its extras. The news tab and the updates tab are read row by
 * row through row and find. The main test follows clicks into the intents they start and into the
 * back button's result. It then reopens the feed to check that the count of new items is no longer
 * shown.
 */
package com.mibelix.voteme.activity;

import static com.mibelix.voteme.TestSupport.waitFor;
import static com.mibelix.voteme.TestSupport.waitForStarted;
import static com.mibelix.voteme.activity.UserProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;
import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.api.ArrayOfWatchedItems;
import com.mibelix.voteme.api.ListAction;
import com.mibelix.voteme.api.VoteApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Runs before every test, so each test starts with the host started and VoteServer reset
     * rather than with data left by an earlier test.
     */
    @Before
    public void setUp() {
        TestSupport.startHost();
        standin.VoteServer.reset();
    }

    /** Opens the feed as the dashboard does: its extras carry the watched list. */
    static FeedActivity openFeed(int me) {
        Bundle extras = new Bundle();
        // The watched list is fetched beforehand with "small" as its second argument and put under
        // the WATCHEDITEMS key, which the activity reads from its extras.
        extras.putParcelable("WATCHEDITEMS", VoteApi.getInstance().getWatchedAccounts(me, "small"));
        FeedActivity a = Robolectric.buildActivity(FeedActivity.class, new Intent().putExtras(extras)).setup().get();
        // Both loads done: the progress bar hides when the last one ends
        waitFor(() -> a.updatesListView.getAdapter() != null
                && a.findViewById(R.id.progress).getVisibility() == View.INVISIBLE);
        return a;
    }

    static String row(ListView list, int position) {
        // Builds a fresh row view for the position with nothing to recycle and reads its text1
        // label, so it works for rows that were never laid out on screen.
        return text(list.getAdapter().getView(position, null, list), R.id.text1);
    }

    /**
     * Scans every adapter row in order and returns the first position whose label starts with
     * prefix, or -1 when no row matches.
     */
    static int find(ListView list, String prefix) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row(list, i).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void feedShowsNewsAndPointsAndOpensProfiles() {
        int me = TestSupport.signIn();
        VoteApi api = VoteApi.getInstance();
        // Two follows, one photo like and one points award make up all the data for this test, and
        // the counts of 3 checked below rest on exactly this setup.
        api.followAccount(me, 2, ListAction.add);
        api.followAccount(me, 3, ListAction.add);
        api.likePhoto(me, 2, "9101");
        api.addPoints(me, "share_photo");

        FeedActivity a = openFeed(me);
        ListAdapter news = a.newsListView.getAdapter();
        assertEquals(3, news.getCount());
        String all = row(a.newsListView, 0) + row(a.newsListView, 1) + row(a.newsListView, 2);
        assertTrue(all, all.contains("Dana Lee: like your photo") && all.contains("Ravi Patel has 210 points"));
        assertEquals("3", text(a.getWindow().getDecorView(), R.id.watched_count));
        assertEquals(View.GONE, a.noFeedView.getVisibility());

        a.findViewById(R.id.tab2).performClick();
        ListView updates = a.updatesListView;
        assertEquals(3, updates.getAdapter().getCount());
        assertEquals("3", text(a.getWindow().getDecorView(), R.id.pointlog_count));
        // Clicking the share-photo points entry must start ProfileActivity on tab position 2,
        // carried in the VIEW_POSITION extra.
        updates.performItemClick(null, find(updates, "+5 points: share photo"), 0);
        Intent own = waitForStarted(a);
        assertEquals(ProfileActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(2, own.getIntExtra("VIEW_POSITION", -1));

        a.findViewById(R.id.tab1).performClick();
        a.newsListView.performItemClick(null, find(a.newsListView, "Ravi Patel"), 0);
        // A news row opens that person's profile with a UserItem parcelled as user_data, and id 3
        // is the second account followed above.
        assertEquals(3, ((UserItem) waitForStarted(a).getParcelableExtra("user_data")).getId());

        a.findViewById(R.id.btnBack).performClick();
        // Back finishes with result code 100 and hands the watched list back under WATCHEDITEMS,
        // with three entries here.
        assertEquals(100, Shadows.shadowOf(a).getResultCode());
        assertEquals(3, ((ArrayOfWatchedItems) Shadows.shadowOf(a).getResultIntent()
                .getParcelableExtra("WATCHEDITEMS")).size());
        // Seen now: opened again, nothing counts as new
        FeedActivity again = openFeed(me);
        // The check is for INVISIBLE, not GONE, so the hidden count view still takes up its place
        // in the layout.
        assertEquals(View.INVISIBLE, again.watchedCountView.getVisibility());
    }

    @Test
    public void nothingWatchedShowsNoFeed() {
        // A fresh sign-in with no follows gives an empty news list, and noFeedView becomes visible
        // with the label_no_feed text.
        FeedActivity a = openFeed(TestSupport.signIn());
        assertEquals(0, a.newsListView.getCount());
        assertEquals(View.VISIBLE, a.noFeedView.getVisibility());
        assertEquals(a.getString(R.string.label_no_feed), a.noFeedView.getText().toString());
    }
}
