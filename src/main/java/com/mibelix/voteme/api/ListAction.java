/*
 * Two constants, add and remove, with ordinals zero and one.
 */
package com.mibelix.voteme.api;

public enum ListAction {
    add,
    remove

}
