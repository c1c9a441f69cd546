/*
 * Response holding an items result and a user purchases result under two separate keys.
 */
package com.mibelix.voteme.api;

public class GetUserResult extends BaseResponse {
    public GetUserResult() {
        putValue("GetUserItems", new ItemsResult());
        putValue("GetUserPurchases", new UserPurchasesResult());
    }
}
