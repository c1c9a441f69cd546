/*
 * Parcelable creator that rebuilds a WatchedItem through its Parcel constructor and allocates
 * WatchedItem arrays of the requested size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class WatchedItemCreator implements Parcelable.Creator {
    WatchedItemCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new WatchedItem(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WatchedItem[size];
    }
}
