/*
 * Parcelable creator that rebuilds an Invite through its Parcel constructor and allocates Invite
 * arrays of the requested size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class InviteCreator implements Parcelable.Creator {
    InviteCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Invite(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Invite[size];
    }
}
