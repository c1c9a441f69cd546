/*
 * Content holder whose lazily created content is a new AccountStatsResult instance.
 */
package com.mibelix.voteme.api;

public class AccountStatsRef extends ContentHolder {
    protected final Class getContentClass() {
        return AccountStatsResult.class;
    }
}
