/*
 * Parcelable creator that rebuilds an ArrayOfPointsLog from a Parcel and allocates typed
 * ArrayOfPointsLog arrays of the requested length.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class ArrayOfPointsLogCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ArrayOfPointsLog(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ArrayOfPointsLog[i];
    }
}
