/*
 * Parcelable creator that rebuilds a UserPurchase through its Parcel constructor and allocates
 * UserPurchase arrays of the requested size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class UserPurchaseCreator implements Parcelable.Creator {
    UserPurchaseCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UserPurchase(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserPurchase[size];
    }
}
