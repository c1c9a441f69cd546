/*
 * Parcelable creator that rebuilds a UserFollow from a Parcel and allocates typed UserFollow
 * arrays of the requested length.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class UserFollowCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new UserFollow(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new UserFollow[i];
    }
}
