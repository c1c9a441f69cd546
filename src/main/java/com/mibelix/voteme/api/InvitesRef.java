/*
 * Content holder whose lazily created content is a new InvitesResult instance.
 */
package com.mibelix.voteme.api;

public class InvitesRef extends ContentHolder {
    @Override
    protected final Class getContentClass() {
        return InvitesResult.class;
    }
}
