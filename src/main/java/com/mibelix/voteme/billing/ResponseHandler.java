/*
 * Runs a polling loop on the handler's thread. Each message with what 256 refreshes purchases
 * through BillingManager, then posts a copy of itself five seconds later. The copy is needed
 * because the handled message is not reposted. The loop ends once stopped is set.
 */
package com.mibelix.voteme.billing;

import android.os.Handler;
import android.os.Message;

final class ResponseHandler extends Handler {
    private BillingManager controller;

    public boolean stopped = false;

    ResponseHandler(BillingManager controller) {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 256) {
            return;
        }

        BillingManager.refreshPurchases(controller);

        if (stopped) {
            return;
        }

        // repeat the state check after a delay
        Message message = new Message();
        message.copyFrom(msg);
        message.setTarget(this);
        sendMessageDelayed(message, 5000L);
    }
}
