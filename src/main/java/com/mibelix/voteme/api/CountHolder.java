/*
 * Response record whose only added key, count, starts at zero.
 */
package com.mibelix.voteme.api;

public class CountHolder extends BaseResponse {
    public CountHolder() {
        putValue("count", 0);
    }
}
