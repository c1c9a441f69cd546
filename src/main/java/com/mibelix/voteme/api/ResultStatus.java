/*
 * Two constants, ok and error, with ordinals zero and one.
 */
package com.mibelix.voteme.api;

public enum ResultStatus {
    ok,
    error
}
