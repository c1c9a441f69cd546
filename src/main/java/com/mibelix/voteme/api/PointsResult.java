/*
 * Response holding a Points key seeded with a new ArrayOfPoints, which the getter casts back.
 */
package com.mibelix.voteme.api;

public class PointsResult extends BaseResponse {
    public PointsResult() {
        putValue("Points", new ArrayOfPoints());
    }

    public final ArrayOfPoints getPoints() {
        return (ArrayOfPoints) getValue("Points");
    }
}
