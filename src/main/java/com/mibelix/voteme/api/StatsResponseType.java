/*
 * Content holder whose getContentClass names CountHolder as its content type.
 */
package com.mibelix.voteme.api;

public class StatsResponseType extends ContentHolder {

    @Override
    protected final Class getContentClass() {
        return CountHolder.class;
    }
}
