package com.mibelix.voteme.billing;

/**
 * Application purchase state enumeration.
 */
public enum PurchaseState {
    /**
     * The ordinals are what the store persists, so reordering or inserting constants changes how
     * stored rows are read.
     */
    PURCHASED, /**<  Purchased. */

    CANCELED,   /**<  Canceled. */

    REFUNDED,   /**<  Refunded. */

    PENDING, /**<  Pending. */

    UNDEFINED;

    /** Maps ordinal to the enumeration value; unknown ordinals map to CANCELED. */
    public static PurchaseState fromOrdinal(int ordinal) {
        PurchaseState[] values = values();
        // Out-of-range ordinals, for example 7 or -1, fall through to CANCELED rather than
        // UNDEFINED.
        if (ordinal >= 0 && ordinal < values.length) {
            return values[ordinal];
        }

        return CANCELED;
    }
}
