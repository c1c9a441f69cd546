/*
 * Content holder whose lazily created content is a new FindedUsersResponse instance.
 */
package com.mibelix.voteme.api;

public class OverviewRef extends ContentHolder {
    protected final Class getContentClass() {
        return FindedUsersResponse.class;
    }
}
