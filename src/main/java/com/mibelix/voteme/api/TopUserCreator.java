/*
 * Parcelable creator that rebuilds a TopUser through its Parcel constructor and allocates TopUser
 * arrays of the requested size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class TopUserCreator implements Parcelable.Creator {
    TopUserCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TopUser(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TopUser[size];
    }
}
