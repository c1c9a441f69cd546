/*
 * Parcelable creator that rebuilds an ArrayOfUserTeams from a Parcel and allocates typed
 * ArrayOfUserTeams arrays of the requested length.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class ArrayOfUserTeamsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ArrayOfUserTeams(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ArrayOfUserTeams[i];
    }
}
