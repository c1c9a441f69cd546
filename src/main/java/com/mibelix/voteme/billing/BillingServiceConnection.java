/*
 * Binds an activity to the market billing service. On connect it stores the service interface on
 * the activity and asks whether billing is supported, saving the answer in billingSupported. On
 * disconnect it clears the interface and then calls onServiceLost and onDisconnected on the
 * activity, in that order.
 */
package com.mibelix.voteme.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IMarketBillingService;

final class BillingServiceConnection implements ServiceConnection {
    private BillingActivity activity;

    BillingServiceConnection(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IMarketBillingService.Stub.asInterface(service);
        // asInterface returns null for a null binder, and the support check runs only when an
        // interface exists.
        if (activity.billingService != null) {
            try {
                Bundle request = RequestBundles.createBundle(activity, "CHECK_BILLING_SUPPORTED");
                Bundle response = activity.billingService.sendBillingRequest(request);

                int responseCode = response.getInt("RESPONSE_CODE");
                // Billing counts as supported only when the code equals the ordinal of RESULT_OK,
                // so the order of ResponseCode's constants must match the service's numeric codes.
                activity.billingSupported = responseCode == ResponseCode.RESULT_OK.ordinal();
            } catch (RemoteException e) {
                e.getMessage();
                // After a failed call the activity holds no service, which callers detect by the
                // null.
                activity.billingService = null;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
        activity.onServiceLost();

        activity.onDisconnected();
    }
}
