/*
 * Response holding one key, Purchases, seeded with a new ArrayOfUserPurchases.
 */
package com.mibelix.voteme.api;

public class UserPurchasesResult extends BaseResponse {
    public UserPurchasesResult() {
        putValue("Purchases", new ArrayOfUserPurchases());
    }
}
