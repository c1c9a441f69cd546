package com.mibelix.voteme.billing;

/**
 * Plain holder of one purchase row; the fields are public and filled directly by the store.
 */
public final class PurchaseRecord {
    /** Application product id. */
    public String productId;

    /** Purchase payload. */
    public String payload;

    /** State of the purchase. */
    public PurchaseState state;

    /** Time of the purchase. */
    public long time;

    private PurchaseStore store;

    public PurchaseRecord(PurchaseStore store) {
        this.store = store;
    }
}
