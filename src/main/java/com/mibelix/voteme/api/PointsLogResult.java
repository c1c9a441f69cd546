/*
 * Response holding one key, PointsLog, seeded with a new ArrayOfPointsLog.
 */
package com.mibelix.voteme.api;

public class PointsLogResult extends BaseResponse {
    public PointsLogResult() {
        putValue("PointsLog", new ArrayOfPointsLog());
    }
}
