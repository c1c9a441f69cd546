/*
 * Parcelable creator that rebuilds an ArrayOfUserPurchases through its Parcel constructor and
 * allocates arrays of that type by size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class UserPurchasesCreator implements Parcelable.Creator {
    UserPurchasesCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ArrayOfUserPurchases(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ArrayOfUserPurchases[size];
    }
}
