/*
 * Content holder whose lazily created content is a new InfoContent instance.
 */
package com.mibelix.voteme.api;

public class InfoContentRef extends ContentHolder {
    protected final Class getContentClass() {
        return InfoContent.class;
    }
}
