/*
 * Parcelable creator that rebuilds a PointLog through its Parcel constructor and allocates
 * PointLog arrays of the requested size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class PointLogCreator implements Parcelable.Creator {
    PointLogCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PointLog(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PointLog[size];
    }
}
