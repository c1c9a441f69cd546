/*
 * Content holder whose lazily created content is a new PartyInfoResponse instance.
 */
package com.mibelix.voteme.api;

public class SettingsRef extends ContentHolder {
    protected final Class getContentClass() {
        return PartyInfoResponse.class;
    }
}
