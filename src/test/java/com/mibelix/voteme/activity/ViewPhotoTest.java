/*
 * Drives the photo viewer and its neighbouring screens under Robolectric against a server reset
 * before each test. Photos are opened either from a profile's photo grid or from a hand-built
 * intent, then liked, shared, saved or deleted. Each test then checks views, toasts, started
 * intents and the server's data. openPhoto is the shared entry point, and no assertion runs before
 * the photo's bitmap has loaded. Two further tests cover the text editor's length limit and the
 * badges screen, first for a user with badges and then for an empty user.
 */
package com.mibelix.voteme.activity;

import static com.mibelix.voteme.TestSupport.waitFor;
import static com.mibelix.voteme.TestSupport.waitForStarted;
import static com.mibelix.voteme.activity.UserProfileTest.text;
import static com.mibelix.voteme.activity.UserProfileTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.facebook.android.m;
import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;
import com.mibelix.voteme.UserState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ViewPhotoTest {

    /**
     * TestSupport.startHost and the reset of standin.VoteServer run before every test, so each
     * test starts from the same seeded data; the fixed captions, counts and ids asserted below
     * rely on that.
     */
    @Before
    public void setUp() {
        TestSupport.startHost();
        standin.VoteServer.reset();
    }

    /**
     * Builds and sets up the viewer with the given intent, then polls until photoBitmap is
     * non-null, so callers only see a screen whose photo has arrived.
     */
    static ViewPhotoActivity openPhoto(Intent intent) {
        ViewPhotoActivity a = Robolectric.buildActivity(ViewPhotoActivity.class, intent).setup().get();
        waitFor(() -> a.photoBitmap != null);
        return a;
    }

    /**
     * The viewer is signed in but does not own user 2's photo, so btnDelete stays INVISIBLE; a
     * second like must be refused in the same screen and in a freshly opened one.
     */
    @Test
    public void photoOpensAndIsLikedOnce() {
        TestSupport.signIn();
        UserProfileActivity profile = UserProfileTest.openProfile(2);
        // tab3 shows the photo grid, whose adapter is filled later, hence the wait for exactly two
        // items before the click.
        profile.findViewById(R.id.tab3).performClick();
        AdapterView<?> grid = (AdapterView<?>) profile.findViewById(R.id.photos);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Position 1 selects the second photo; the intent the profile starts is captured once and
        // reused below to open the viewer twice.
        grid.performItemClick(null, 1, 1);
        Intent open = waitForStarted(profile);

        ViewPhotoActivity a = openPhoto(open);
        assertEquals("Door knocking", a.captionView.getText().toString());
        assertEquals("0", a.likesView.getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btnDelete).getVisibility());
        a.likeButton.performClick();
        // isEnabled is part of the wait so that the second click below lands on an enabled button
        // rather than being swallowed.
        waitFor(() -> "1".equals(a.likesView.getText().toString()) && a.likeButton.isEnabled());
        assertEquals(a.getString(R.string.like_photo, 2), toast());
        a.likeButton.performClick();
        // Read straight after performClick with no wait: the refusal toast is expected at once.
        assertEquals(a.getString(R.string.already_liked_photo), toast());

        // Opened again, the like is counted once and a second like is refused the same way
        ViewPhotoActivity again = openPhoto(open);
        assertEquals("1", again.likesView.getText().toString());
        again.likeButton.performClick();
        assertEquals(a.getString(R.string.already_liked_photo), toast());
    }

    /**
     * Photo 9101 of user 2 opens view-only, and the three share dialog items are run in order.
     * Item 0 saves the image and starts ACTION_SEND with its media URI. Item 1 opens
     * BrowserActivity at a URL ending in the photo file. Item 2 saves the image again.
     */
    @Test
    public void shareCommandsPostTweetAndSave() {
        TestSupport.signIn();
        ViewPhotoActivity a = openPhoto(new Intent().putExtra("PHOTO_ID", "9101")
                .putExtra("PHOTO_URL", "http://api.service.example:3086/pictures/9101.png")
                .putExtra("PHOTO_OWNER_ID", 2).putExtra("VIEW_ONLY", true));
        // The platform's media store: the saved images are written into these streams
        ShadowContentResolver media = Shadows.shadowOf(a.getContentResolver());
        // Robolectric's insert hands back the table URI with ids 1, 2, … in order, so the first
        // save writes into saved[0] and the second into saved[1].
        ByteArrayOutputStream[] saved = { new ByteArrayOutputStream(), new ByteArrayOutputStream() };
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        media.registerOutputStream(Uri.withAppendedPath(images, "1"), saved[0]);
        media.registerOutputStream(Uri.withAppendedPath(images, "2"), saved[1]);

        a.findViewById(R.id.btnShare).performClick();
        // The latest dialog is the share chooser just opened by btnShare; item 0 is the post path.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent post = waitForStarted(a);
        assertEquals(Intent.ACTION_SEND, post.getAction());
        assertEquals(Uri.withAppendedPath(images, "1"), post.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(saved[0].size() > 0);
        // Feeding RESULT_OK back for the send intent is what triggers the shared toast, whose
        // expected text takes 5 as its format argument; the test polls until it appears.
        Shadows.shadowOf(a).receiveResult(post, Activity.RESULT_OK, null);
        waitFor(() -> a.getString(R.string.photo_shared, 5).equals(toast()));

        a.findViewById(R.id.btnShare).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent tweet = waitForStarted(a);
        assertEquals(BrowserActivity.class.getName(), tweet.getComponent().getClassName());
        assertTrue(tweet.getStringExtra("URL").endsWith("9101.png"));

        a.findViewById(R.id.btnShare).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Insert statement index 1 is the second save, and it was made against the images table
        // URI itself, not a row URI.
        waitFor(() -> saved[1].size() > 0);
        assertEquals(images, media.getInsertStatements().get(1).getUri());
    }

    /**
     * A photo uploaded by the signed-in user shows btnDelete; deleting it closes the screen with
     * result code 2, and the id no longer appears in the list returned for 9002/photos.
     */
    @Test
    public void ownPhotoIsDeleted() throws Exception {
        int me = TestSupport.signIn();
        Bundle upload = new Bundle();
        upload.putString("message", "Rally");
        String photoId = new JSONObject(m.a().a("me/photos", upload, "POST")).getString("id");
        // PHOTO_OWNER_ID is the id signIn returned, which is why btnDelete is expected VISIBLE
        // here, unlike user 2's photo in the first test.
        ViewPhotoActivity a = openPhoto(new Intent().putExtra("PHOTO_ID", photoId)
                .putExtra("PHOTO_URL", "").putExtra("PHOTO_OWNER_ID", me));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnDelete).getVisibility());
        a.findViewById(R.id.btnDelete).performClick();
        // Waits for isFinishing before reading the result code, which must be 2 once the screen
        // closes.
        waitFor(a::isFinishing);
        assertEquals(2, Shadows.shadowOf(a).getResultCode());
        assertFalse(m.a().a("9002/photos", new Bundle(), "GET").contains(photoId));
    }

    /**
     * The limit is 10 characters and "Hello" uses 5, so the counter starts at 5. Appending the 13
     * characters of " world, again" keeps only " worl", giving 10 characters and a counter of 0.
     * Save then returns the trimmed text with RESULT_OK.
     */
    @Test
    public void writeTextCountsAndReturnsText() {
        WriteTextActivity a = Robolectric.buildActivity(WriteTextActivity.class, new Intent()
                .putExtra("CAPTION", "Status").putExtra("ITEM_TEXT", "Hello").putExtra("ITEM_TEXT_LENGTH", 10))
                .setup().get();
        assertEquals("5", text(a.getWindow().getDecorView(), R.id.itemTextLength));
        EditText edit = (EditText) a.findViewById(R.id.itemTextEdit);
        edit.append(" world, again");
        assertEquals("Hello worl", edit.getText().toString());
        assertEquals("0", text(a.getWindow().getDecorView(), R.id.itemTextLength));
        a.findViewById(R.id.btnSave).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertEquals("Hello worl", Shadows.shadowOf(a).getResultIntent().getStringExtra("ITEM_TEXT"));
    }

    /**
     * User 2's campaign items button leads to the badges screen with its counts. Passing a bare
     * UserState as user_data instead shows the no-items text and hides the icandidate container.
     */
    @Test
    public void badgesScreenListsBadges() {
        TestSupport.signIn();
        UserProfileActivity profile = UserProfileTest.openProfile(2);
        profile.findViewById(R.id.tab1).performClick();
        profile.findViewById(R.id.campaignItemsBtn).performClick();
        Activity a = Robolectric.buildActivity(ViewBadgesActivity.class, waitForStarted(profile)).setup().get();
        View root = a.getWindow().getDecorView();
        // Each count is shown as "x" followed by the number of that badge.
        assertEquals("x1", text(root, R.id.icandidate_count));
        assertEquals("x1", text(root, R.id.team_player_count));
        assertEquals("x2", text(root, R.id.thank_you_count));
        assertEquals(View.GONE, a.findViewById(R.id.no_campaign_items_text).getVisibility());

        Bundle none = new Bundle();
        none.putParcelable("user_data", new UserState());
        Activity empty = Robolectric.buildActivity(ViewBadgesActivity.class, new Intent().putExtras(none)).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_campaign_items_text).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.icandidate_container).getVisibility());
    }
}
