/*
 * Response with points, old_points and new_points ints that default to -1. The getters unbox the
 * stored Integer values.
 */
package com.mibelix.voteme.api;

public class PointsResponse extends BaseResponse {

    public PointsResponse() {
        putValue("points", -1);
        putValue("old_points", -1);
        putValue("new_points", -1);
    }

    public final int getPoints() {
        return (Integer)getValue("points");
    }

    public final int getNewPoints() {
        return (Integer)getValue("new_points");
    }
}
