/*
 * Parcelable creator that rebuilds an ArrayOfPhotos through its Parcel constructor and allocates
 * arrays of that type by size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotosCreator implements Parcelable.Creator {
    PhotosCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ArrayOfPhotos(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ArrayOfPhotos[size];
    }
}
