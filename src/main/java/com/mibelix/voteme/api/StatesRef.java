/*
 * Content holder whose lazily created content is a new StatesResult instance.
 */
package com.mibelix.voteme.api;

public class StatesRef extends ContentHolder {
    protected final Class getContentClass() {
        return StatesResult.class;
    }
}
