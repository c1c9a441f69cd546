/*
 * Robolectric tests of PromotionActivity and the screens it leads to. They cover the counts of
 * bought items and badges on tab 2, the buy screen each item opens, gifting a held badge through
 * GiftFriendActivity, the prompt that leads to promotion when the user has no badge to give, and
 * the tips screen. setUp signs a user in for each test, and openPromotion starts the activity on a
 * tab and waits for its loads. Results between screens are passed by hand with receiveResult, and
 * badge amounts are checked on the server through VoteApi.
 */
package com.mibelix.voteme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;
import com.mibelix.voteme.adapter.UserItem;
import com.mibelix.voteme.api.Item;
import com.mibelix.voteme.api.VoteApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    /**
     * The id returned by signIn for this test's user, read by the badge checks.
     */
    private int userId;

    @Before
    public void setUp() {
        TestSupport.startHost();
        standin.VoteServer.reset();
        // Signed in as LoadFacebookDataTask leaves it: registered on the server, ids stored.
        userId = TestSupport.signIn();
    }

    private PromotionActivity openPromotion(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class);
        intent.putExtra("VIEW_POSITION", tab);
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        // Progress not being VISIBLE marks the end of the screen's loads.
        TestSupport.waitFor(() -> promotion.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        return promotion;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads a text view anywhere in an activity through its decor view.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void clickYes() {
        // Confirms the latest dialog, then idles the main looper so work the button posts runs
        // before the test continues.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static int badgeAmount(int userId, int badgeId) {
        // Returns the amount of the first item with the given badge id, or 0 when the user holds
        // no such item.
        for (Item item : (Iterable<Item>) VoteApi.getInstance().getUserItems(userId)) {
            if (item.getBadgeId() == badgeId) {
                return item.getAmount();
            }
        }
        return 0;
    }

    @Test
    public void boughtItemsAndBadgesShown() {
        // Providing media_director on the server makes its count x1, while the team player and
        // thank-you counts are x1 without setup in this test.
        VoteApi.getInstance().provideAndroidService(userId, "media_director");
        PromotionActivity promotion = openPromotion(2);
        assertEquals("x1", text(promotion, R.id.media_director_count));
        assertEquals(View.GONE, promotion.findViewById(R.id.highlighted_cell_container).getVisibility());
        assertEquals("x1", text(promotion, R.id.team_player_count));
        assertEquals("x1", text(promotion, R.id.thank_you_count));
        assertEquals(View.GONE, promotion.findViewById(R.id.no_bought_items_text).getVisibility());
    }

    @Test
    public void eachItemOpensItsBuyScreen() {
        PromotionActivity promotion = openPromotion(0);
        // Each row holds the item's view id, its expected product-id string resource and the index
        // into tabViews of the tab holding the item.
        int[][] items = { { R.id.media_director_item, R.string.media_director_product_id, 0 },
                { R.id.highlighted_cell_item, R.string.highlighted_cell_product_id, 0 },
                { R.id.team_player_item, R.string.team_player_product_id, 1 },
                { R.id.thank_you_item, R.string.thank_you_product_id, 1 } };
        for (int[] item : items) {
            promotion.tabViews[item[2]].findViewById(item[0]).performClick();
            Intent buy = Shadows.shadowOf(promotion).getNextStartedActivity();
            assertEquals(BuyItemActivity.class.getName(), buy.getComponent().getClassName());
            assertEquals(item[1], buy.getIntExtra("ITEM_PRODUCT_ID", 0));
            // Only a non-zero caption id is required, not a particular one.
            assertTrue(buy.getIntExtra("ITEM_CAPTION_ID", 0) != 0);
        }
    }

    @Test
    public void heldBadgeIsGiftedToAFriend() {
        PromotionActivity promotion = openPromotion(2);
        promotion.findViewById(R.id.team_player_container).performClick();
        Intent giftIntent = Shadows.shadowOf(promotion).getNextStartedActivity();
        // Tapping the team player badge starts the gift screen for badge 3.
        assertEquals(3, giftIntent.getIntExtra("BADGE_ID", -1));

        GiftFriendActivity gift = Robolectric.buildActivity(GiftFriendActivity.class, giftIntent).setup().get();
        ListView friends = (ListView) gift.findViewById(R.id.friends_list);
        // The gift screen's friend list loads asynchronously, and three friends are expected.
        TestSupport.waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 3);
        assertEquals("x1", text(gift, R.id.item_count));
        View giftButton = friends.getAdapter().getView(0, null, friends).findViewById(R.id.action_button);
        giftButton.performClick();
        // The first gift uses up the only badge, so the count falls to x0 and the server holds 0
        // of badge 3.
        TestSupport.waitFor(() -> text(gift, R.id.item_count).equals("x0"));
        assertEquals(0, badgeAmount(userId, 3));
        View popup = ShadowToast.getLatestToast().getView();
        // The toast has a custom view, and its message is add_badge formatted with 5.
        assertEquals(gift.getString(R.string.add_badge, 5), text(popup, R.id.message));

        // None left: the "no badges" dialog ends the gift screen with 146 and the badges tab shows.
        friends.getAdapter().getView(1, null, friends).findViewById(R.id.action_button).performClick();
        clickYes();
        assertTrue(gift.isFinishing());
        assertEquals(146, Shadows.shadowOf(gift).getResultCode());
        // Handing 146 and the gift screen's result intent to the promotion screen makes it show
        // the item in its view zone and hide the spent badge on tab 2.
        Shadows.shadowOf(promotion).receiveResult(giftIntent, 146, Shadows.shadowOf(gift).getResultIntent());
        assertNotNull(((View) promotion.findViewById(R.id.viewzone)).findViewById(R.id.team_player_item));
        assertEquals(View.GONE, promotion.tabViews[2].findViewById(R.id.team_player_container).getVisibility());
    }

    @Test
    public void withNoBadgeHeldTheGiftDialogLeadsToPromotion() {
        VoteApi.getInstance().addBadgeToUser(userId, 2, 2);
        VoteApi.getInstance().addBadgeToUser(userId, 2, 3);
        // A UserItem with only an id and a Facebook id set is enough to open UserProfileActivity.
        UserItem friend = new UserItem();
        friend.setId(2);
        friend.setFacebookId("100000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        intent.putExtra("user_data", friend);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        profile.findViewById(R.id.button_send_gift).performClick();
        // The test waits until the newest dialog is not the profile's own dialog field, meaning
        // the response to the gift button has appeared.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != profile.dialog);
        clickYes();
        Intent next = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), next.getComponent().getClassName());
        // Yes leads to PromotionActivity on tab 1.
        assertEquals(1, next.getIntExtra("VIEW_POSITION", 0));

        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, next).setup().get();
        TestSupport.waitFor(() -> promotion.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        assertNotNull(((View) promotion.findViewById(R.id.viewzone)).findViewById(R.id.thank_you_item));
        // Tab 2 shows no_bought_items_text in this case.
        assertEquals(View.VISIBLE, promotion.tabViews[2].findViewById(R.id.no_bought_items_text).getVisibility());
    }

    @Test
    public void tipsShowTheCaptionAndTextGiven() {
        // Built with no intent extras, the gift screen still offers the tips button.
        GiftFriendActivity gift = Robolectric.buildActivity(GiftFriendActivity.class).setup().get();
        gift.findViewById(R.id.btnTips).performClick();
        Intent tipIntent = Shadows.shadowOf(gift).getNextStartedActivity();
        Activity tips = Robolectric.buildActivity(TipsActivity.class, tipIntent).setup().get();
        // The tips screen shows the tip_other_button caption and text from the intent the gift
        // screen built.
        assertEquals(tips.getString(R.string.tip_other_button_title), text(tips, R.id.tip_caption));
        assertEquals(tips.getString(R.string.tip_other_button_text), text(tips, R.id.tip_text));
        tips.findViewById(R.id.btnBack).performClick();
        // Back finishes the tips screen.
        assertTrue(tips.isFinishing());
    }
}
