/*
 * Parcelable creator that rebuilds a SearchUser through its Parcel constructor and allocates
 * SearchUser arrays of the requested size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchUserCreator implements Parcelable.Creator {
    SearchUserCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SearchUser(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SearchUser[size];
    }
}
