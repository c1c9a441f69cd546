/*
 * Parcelable creator that rebuilds a Photo from a Parcel and allocates Photo arrays of the
 * requested length.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Photo(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Photo[i];
	}
}
