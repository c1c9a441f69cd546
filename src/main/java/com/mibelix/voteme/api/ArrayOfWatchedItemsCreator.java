/*
 * Parcelable creator that rebuilds an ArrayOfWatchedItems from a Parcel and allocates typed
 * ArrayOfWatchedItems arrays of the requested length.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class ArrayOfWatchedItemsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ArrayOfWatchedItems(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ArrayOfWatchedItems[i];
    }
}
