/*
 * Content holder whose lazily created content is a new PointsResponse instance.
 */
package com.mibelix.voteme.api;

public class FlagResultRef extends ContentHolder {
    protected final Class getContentClass() {
        return PointsResponse.class;
    }
}
