/*
 * Parcelable creator that rebuilds an ArrayOfUserBadges through its Parcel constructor and
 * allocates arrays of that type by size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class UserBadgesCreator implements Parcelable.Creator {
    UserBadgesCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ArrayOfUserBadges(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ArrayOfUserBadges[size];
    }
}
