/*
 * Rebuilds UserState objects from a Parcel through its Parcel constructor, and creates UserState
 * arrays of a given size.
 */
package com.mibelix.voteme;

import android.os.Parcel;
import android.os.Parcelable;

final class UserStateCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new UserState(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new UserState[size];
	}
}
