/*
 * Parcelable creator that rebuilds an ArrayOfStates from a Parcel and allocates ArrayOfStates
 * arrays of the requested length.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class ArrayOfStatesCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ArrayOfStates(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new ArrayOfStates[i];
	}
}
