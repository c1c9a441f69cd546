package com.mibelix.voteme.api;

/**
 * Holds a lazily created WatchListResult as its content.
 */
public class WatchListRef extends ContentHolder {
    @Override
    protected final Class getContentClass() {
        return WatchListResult.class;
    }
}
