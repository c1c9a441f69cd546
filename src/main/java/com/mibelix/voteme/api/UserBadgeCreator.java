/*
 * Parcelable creator that rebuilds a UserBadge through its Parcel constructor and allocates
 * UserBadge arrays of the requested size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class UserBadgeCreator implements Parcelable.Creator {
    UserBadgeCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UserBadge(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserBadge[size];
    }
}
