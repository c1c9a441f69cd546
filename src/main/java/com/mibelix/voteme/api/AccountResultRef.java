/*
 * Content holder whose lazily created content is a new AccountResult instance.
 */
package com.mibelix.voteme.api;

public class AccountResultRef extends ContentHolder {
    protected final Class getContentClass() {
        return AccountResult.class;
    }
}
