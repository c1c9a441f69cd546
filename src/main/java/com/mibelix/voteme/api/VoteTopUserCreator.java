/*
 * Parcelable creator that rebuilds a VoteTopUser from a Parcel and allocates VoteTopUser arrays of
 * the requested length.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class VoteTopUserCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new VoteTopUser(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new VoteTopUser[i];
	}
}
