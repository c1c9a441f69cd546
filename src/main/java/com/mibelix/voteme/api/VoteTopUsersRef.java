package com.mibelix.voteme.api;

/**
 * Holds a lazily created VoteTopUsersResult as its content.
 */
public class VoteTopUsersRef extends ContentHolder {
    protected final Class getContentClass() {
        return VoteTopUsersResult.class;
    }
}
