/*
 * Parcelable creator that rebuilds an ArrayOfSearchUsers through its Parcel constructor and
 * allocates arrays of that type by size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchUsersCreator implements Parcelable.Creator {
    SearchUsersCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ArrayOfSearchUsers(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ArrayOfSearchUsers[size];
    }
}
