/*
 * Content holder whose lazily created content is a new FullAccountResponse instance.
 */
package com.mibelix.voteme.api;

public class SummaryRef extends ContentHolder {
    protected final Class getContentClass() {
        return FullAccountResponse.class;
    }
}
