package com.mibelix.voteme.billing;

/**
 * Class-observer of in-app purchase events.
 */
public interface PurchaseObserver {
    /**
     * This is called when purchase state changes.
     *
     * @param productId product identifier that state was changed for.
     * @param state     changed billing item state.
     */
    public void onPurchaseStateChanged(String productId, PurchaseState state);

    /**
     * Called when the connection to the billing service is lost.
     */
    public void onDisconnected();
}
