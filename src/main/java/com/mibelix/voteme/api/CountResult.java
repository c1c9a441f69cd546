/*
 * Response record whose only added key, count, starts at zero.
 */
package com.mibelix.voteme.api;

public class CountResult extends BaseResponse {
    public CountResult() {
        putValue("count", 0);
    }
}
