/*
 * Parcelable creator that rebuilds a FindedUser through its Parcel constructor and allocates
 * FindedUser arrays of the requested size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class FindedUserCreator implements Parcelable.Creator {
    FindedUserCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new FindedUser(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FindedUser[size];
    }
}
