/*
 * Parcelable creator that rebuilds a Point from a Parcel and allocates Point arrays of the
 * requested length.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class PointCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Point(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Point[i];
	}
}
