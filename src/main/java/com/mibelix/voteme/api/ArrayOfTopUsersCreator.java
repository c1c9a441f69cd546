/*
 * Parcelable creator that rebuilds an ArrayOfTopUsers from a Parcel and allocates ArrayOfTopUsers
 * arrays of the requested length.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class ArrayOfTopUsersCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ArrayOfTopUsers(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new ArrayOfTopUsers[i];
	}
}
