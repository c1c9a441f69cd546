/*
 * Parcelable creator that rebuilds an ArrayOfUploadUsers through its Parcel constructor and
 * allocates arrays of that type by size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadUsersCreator implements Parcelable.Creator {
    UploadUsersCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ArrayOfUploadUsers(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ArrayOfUploadUsers[size];
    }
}
