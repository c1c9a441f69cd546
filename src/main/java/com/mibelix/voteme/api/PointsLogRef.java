/*
 * Content holder whose lazily created content is a new PointsLogResult instance.
 */
package com.mibelix.voteme.api;

public class PointsLogRef extends ContentHolder {
    protected final Class getContentClass() {
        return PointsLogResult.class;
    }
}
