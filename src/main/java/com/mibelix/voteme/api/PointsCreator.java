/*
 * Parcelable creator that rebuilds an ArrayOfPoints through its Parcel constructor and allocates
 * arrays of that type by size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class PointsCreator implements Parcelable.Creator {
    PointsCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ArrayOfPoints(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ArrayOfPoints[size];
    }
}
