/*
 * Extends PointsResponse with one more key, is_first, which starts at -1.
 */
package com.mibelix.voteme.api;

public class FlagResult extends PointsResponse {
    public FlagResult() {
        putValue("is_first", -1);
    }
}
