/*
 * Content holder whose lazily created content is a new AccountBundleResponse instance.
 */
package com.mibelix.voteme.api;

public class ResponseDataRef extends ContentHolder  {
    protected final Class getContentClass() {
        return AccountBundleResponse.class;
    }
}
