/*
 * Parcelable creator that rebuilds an UploadUser through its Parcel constructor and allocates
 * UploadUser arrays of the requested size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadUserCreator implements Parcelable.Creator {
    UploadUserCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UploadUser(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UploadUser[size];
    }
}
