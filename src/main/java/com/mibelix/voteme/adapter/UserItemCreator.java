/*
 * Rebuilds UserItem objects from a Parcel and allocates typed arrays, as Android's
 * Parcelable.Creator contract requires.
 */
package com.mibelix.voteme.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/* package */ final class UserItemCreator implements Parcelable.Creator<UserItem> {

	@Override
	public final UserItem createFromParcel(Parcel source) {
		return new UserItem(source);
	}

	@Override
	public final UserItem[] newArray(int size) {
		return new UserItem[size];
	}

}
