/*
 * Content holder whose lazily created content is a new UserPointsResponse instance.
 */
package com.mibelix.voteme.api;

public class UserRef extends ContentHolder {
    protected final Class getContentClass() {
        return UserPointsResponse.class;
    }
}
