/*
 * Content holder whose lazily created content is a new GetUserResult instance.
 */
package com.mibelix.voteme.api;

public class GetUserRef  extends ContentHolder {
    protected final Class getContentClass() {
        return GetUserResult.class;
    }
}
