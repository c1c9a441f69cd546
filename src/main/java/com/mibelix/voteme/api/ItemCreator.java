/*
 * Parcelable creator that rebuilds an Item through its Parcel constructor and allocates Item
 * arrays of the requested size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator {
    ItemCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Item(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Item[size];
    }
}
