/*
 * Parcelable creator that rebuilds an ArrayOfUserFollows through its Parcel constructor and
 * allocates arrays of that type by size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class UserFollowsCreator implements Parcelable.Creator {
    UserFollowsCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ArrayOfUserFollows(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ArrayOfUserFollows[size];
    }
}
