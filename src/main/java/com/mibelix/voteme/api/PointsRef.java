/*
 * Content holder whose lazily created content is a new PointsResult instance.
 */
package com.mibelix.voteme.api;

public class PointsRef extends ContentHolder {
    protected final Class getContentClass() {
        return PointsResult.class;
    }
}
