package com.mibelix.voteme.api;

/**
 * The watch list defaults to an empty ArrayOfWatchedItems, so getWatchList does not return null.
 */
public class WatchListResult extends BaseResponse {
    public WatchListResult() {
        putValue("WatchList", new ArrayOfWatchedItems());
    }

    public final ArrayOfWatchedItems getWatchList() {
        return (ArrayOfWatchedItems) getValue("WatchList");
    }

}
