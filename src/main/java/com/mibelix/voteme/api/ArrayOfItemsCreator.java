/*
 * Parcelable creator that rebuilds an ArrayOfItems from a Parcel and allocates ArrayOfItems arrays
 * of the requested length.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class ArrayOfItemsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ArrayOfItems(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new ArrayOfItems[i];
	}
}
