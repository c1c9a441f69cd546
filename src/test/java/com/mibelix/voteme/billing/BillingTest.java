/*
 * Exercises in-app purchase handling for the thank-you badge under Robolectric. The buy screen
 * stores a pending row in PurchaseStore, and broadcasts reach BillingReceiver. Robolectric only
 * records started services, so runStartedBillingService runs them by hand. Each test then checks
 * the product's PurchaseState and uses serverCredits to confirm that no purchase reached the
 * server. Per test, the billing bind action is made unbindable or its supported flag is switched
 * off to reach the failure dialogs.
 */
package com.mibelix.voteme.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;
import com.mibelix.voteme.activity.BuyItemActivity;
import com.mibelix.voteme.api.GetUserResult;
import com.mibelix.voteme.api.UserPurchasesResult;
import com.mibelix.voteme.api.VoteApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * The user every credit check reads; setUp stores it as the signed-in id.
     */
    private static final int USER_ID = 2;

    private Application app;
    private PurchaseStore store;
    private String product;

    @Before
    public void setUp() {
        TestSupport.startHost();
        standin.VoteServer.reset();
        app = RuntimeEnvironment.getApplication();
        // a signed-in user, so that a credit, were one sent, would reach the server
        AppPreferences.getInstance(app).setUserId(USER_ID);
        // A separate PurchaseStore on the same application, used to read back the rows the app
        // itself writes.
        store = new PurchaseStore(app);
        // The product id string that the buy intent also names, so store lookups hit the same row.
        product = app.getString(R.string.thank_you_product_id);
    }

    /** Opens the buy screen as the promotion screen does for the thank-you badge and lets it bind the Market. */
    private BuyItemActivity openBuyScreen() {
        Intent intent = new Intent(app, BuyItemActivity.class);
        intent.putExtra("ITEM_CAPTION_ID", R.string.thank_you_caption);
        intent.putExtra("ITEM_HINT_ID", R.string.thank_you_hint);
        intent.putExtra("ITEM_DESCRIPTION_ID", R.string.thank_you_desc);
        intent.putExtra("ITEM_POINTS", R.string.thank_you_points);
        intent.putExtra("ITEM_PICTURE_ID", R.drawable.item_icon_thank_you_big);
        intent.putExtra("ITEM_PRICE", R.string.thank_you_price);
        intent.putExtra("ITEM_PRODUCT_ID", R.string.thank_you_product_id);
        BuyItemActivity activity = Robolectric.buildActivity(BuyItemActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs BillingService for each start that BillingReceiver asked for; returns how many ran. */
    private int runStartedBillingService() {
        // started doubles as the startId handed to startCommand (1, 2, …) and as the count
        // returned.
        int started = 0;
        Intent intent;
        // getNextStartedService drains the recorded starts one at a time, so a later call sees
        // only newer ones. Starts for any other service are dropped without running.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && BillingService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(BillingService.class, intent).create().startCommand(0, ++started);
            }
        }
        return started;
    }

    /** Purchases the server holds for the user (each one came through ProvideAndroidService). */
    private int serverCredits() {
        GetUserResult info = VoteApi.getInstance().getPromotionMacroInfo(USER_ID);
        // Purchases is read as a raw Vector; a missing list counts as zero credits.
        Vector purchases = (Vector) ((UserPurchasesResult) info.getValue("GetUserPurchases")).getValue("Purchases");
        return purchases == null ? 0 : purchases.size();
    }

    /**
     * Shared by the two failure tests: clicking the price button must show a dialog with the given
     * title and message and leave the product's state UNDEFINED.
     */
    private void assertDialogOnBuy(int titleId, int messageId) {
        BuyItemActivity activity = openBuyScreen();
        activity.findViewById(R.id.btnPrice).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(titleId), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(messageId), shadowOf(dialog).getMessage().toString());
        assertEquals(PurchaseState.UNDEFINED, store.getPurchase(product).state);
    }

    @Test
    public void unpaidPurchaseIsDroppedWithoutCredit() {
        // First checks that each resource id passed in the intent reached its view, including the
        // drawable the image was created from.
        BuyItemActivity activity = openBuyScreen();
        assertEquals(app.getString(R.string.thank_you_caption), text(activity, R.id.item_caption));
        assertEquals(app.getString(R.string.thank_you_hint), text(activity, R.id.item_hint));
        assertEquals(app.getString(R.string.thank_you_desc), text(activity, R.id.item_description));
        assertEquals(app.getString(R.string.thank_you_points), text(activity, R.id.item_points));
        assertEquals(app.getString(R.string.thank_you_price), text(activity, R.id.btnPrice));
        assertEquals(R.drawable.item_icon_thank_you_big,
                shadowOf(((ImageView) activity.findViewById(R.id.item_image)).getDrawable()).getCreatedFromResId());

        // REQUEST_PURCHASE accepted by the Market stand-in: pending row stored, screen closes with OK
        activity.findViewById(R.id.btnPrice).performClick();
        assertEquals(PurchaseState.PENDING, store.getPurchase(product).state);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // the purchase intent's RESPONSE_CODE (user cancelled) reaches BillingReceiver, which starts BillingService
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one BillingService start follows that response, and running it takes the pending
        // row back to UNDEFINED.
        assertEquals(1, runStartedBillingService());
        assertEquals(PurchaseState.UNDEFINED, store.getPurchase(product).state);
        assertEquals(0, serverCredits());
    }

    @Test
    public void marketAbsentShowsCannotConnectDialog() {
        // Makes bindService fail for the billing action, so the buy click cannot connect.
        shadowOf(app).declareActionUnbindable(standin.MarketBillingService.BIND_ACTION);
        assertDialogOnBuy(R.string.billing_cant_connect_title, R.string.billing_cant_connect_message);
    }

    @Test
    public void billingUnsupportedShowsNotSupportedDialog() {
        // The flag is set through a static call; the finally restores it so it cannot leak into
        // later tests.
        standin.MarketBillingService.setBillingSupported(false);
        try {
            assertDialogOnBuy(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
        } finally {
            standin.MarketBillingService.setBillingSupported(true);
        }
    }

    @Test
    public void purchaseNotificationWithUnverifiedSignatureIsRefused() {
        // a well-formed PURCHASED order under a nonce the app issued; only the signature is wrong
        long nonce = NonceTracker.generateNonce();
        // setPackage limits the broadcast to the app's own receivers.
        Intent notice = new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED").setPackage(app.getPackageName());
        notice.putExtra("inapp_signed_data", "{\"nonce\":" + nonce + ",\"orders\":[{\"notificationId\":\"n1\",\"productId\":\""
                + product + "\",\"purchaseState\":0,\"purchaseTime\":" + System.currentTimeMillis() + "}]}");
        notice.putExtra("inapp_signature", "c2lnbmF0dXJl");
        app.sendBroadcast(notice);
        shadowOf(Looper.getMainLooper()).idle();
        // The notice still leads to one BillingService start; the checks below show that running
        // it left no purchase behind.
        assertEquals(1, runStartedBillingService());

        // initialize runs afterwards, and the row stays UNDEFINED and no connection remains bound,
        // so nothing from the refused order went on.
        BillingManager.getInstance(app).initialize();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PurchaseState.UNDEFINED, store.getPurchase(product).state);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty()); // no CONFIRM_NOTIFICATIONS
        assertEquals(0, serverCredits());
    }

    @Test
    public void pendingPurchaseTimesOutAndIsDropped() {
        // The row is saved as PENDING with a time 1800001 ms in the past, which initialize is
        // expected to treat as timed out and mark CANCELED.
        store.savePurchase(product, null, PurchaseState.PENDING, System.currentTimeMillis() - 1800001L);
        BillingManager.getInstance(app).initialize();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PurchaseState.CANCELED, store.getPurchase(product).state);
        // the next check (5 s later) runs PurchaseTask, which deletes a cancelled row without credit
        TestSupport.waitFor(() -> store.getPurchase(product).state == PurchaseState.UNDEFINED);
        // The timed-out purchase must not have produced a credit on the server.
        assertEquals(0, serverCredits());
    }
}
