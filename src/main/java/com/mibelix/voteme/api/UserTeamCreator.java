/*
 * Parcelable creator that rebuilds a UserTeam through its Parcel constructor and allocates
 * UserTeam arrays of the requested size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class UserTeamCreator implements Parcelable.Creator {
    UserTeamCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UserTeam(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserTeam[size];
    }
}
