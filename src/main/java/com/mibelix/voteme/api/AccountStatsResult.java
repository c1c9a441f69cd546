/*
 * Response with one added key, account_stats, seeded with a new PlaceStats that the getter casts
 * back.
 */
package com.mibelix.voteme.api;

public class AccountStatsResult extends BaseResponse {
    public AccountStatsResult() {
        putValue("account_stats", new PlaceStats());
    }
    public final PlaceStats getAccountStats() {
        return (PlaceStats) getValue("account_stats");
    }
}
