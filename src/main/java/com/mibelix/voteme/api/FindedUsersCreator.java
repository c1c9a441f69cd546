/*
 * Parcelable creator that rebuilds an ArrayOfFindedUsers through its Parcel constructor and
 * allocates arrays of that type by size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class FindedUsersCreator implements Parcelable.Creator {
    FindedUsersCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ArrayOfFindedUsers(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ArrayOfFindedUsers[size];
    }
}
