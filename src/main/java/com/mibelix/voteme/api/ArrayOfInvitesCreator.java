/*
 * Parcelable creator that rebuilds an ArrayOfInvites from a Parcel and allocates ArrayOfInvites
 * arrays of the requested length.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class ArrayOfInvitesCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ArrayOfInvites(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new ArrayOfInvites[i];
	}
}
