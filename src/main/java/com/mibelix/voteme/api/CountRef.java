/*
 * Content holder whose lazily created content is a new CountResult instance.
 */
package com.mibelix.voteme.api;

public class CountRef extends ContentHolder {
    protected final Class getContentClass() {
        return CountResult.class;
    }
}
