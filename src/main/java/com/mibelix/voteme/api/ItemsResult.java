/*
 * Response holding an Items key seeded with a new ArrayOfItems, returned by its getter.
 */
package com.mibelix.voteme.api;

public class ItemsResult extends BaseResponse {
    public ItemsResult() {
        putValue("Items", new ArrayOfItems());
    }

    public final ArrayOfItems getItems() { return (ArrayOfItems) getValue("Items"); }
}
