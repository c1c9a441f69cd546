/*
 * Content holder whose lazily created content is a new FlagResult instance.
 */
package com.mibelix.voteme.api;

public class FlagRef extends ContentHolder {
    protected final Class getContentClass() {
        return FlagResult.class;
    }
}
