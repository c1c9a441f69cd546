/*
 * Content holder whose lazily created content is a new ItemsResult instance.
 */
package com.mibelix.voteme.api;

public class ItemsRef  extends ContentHolder {

    protected final Class getContentClass() {
        return ItemsResult.class;
    }
}
