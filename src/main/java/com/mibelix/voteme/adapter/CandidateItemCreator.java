/*
 * Rebuilds CandidateItem objects from a Parcel and allocates typed arrays of them, as Android's
 * Parcelable.Creator contract requires.
 */
package com.mibelix.voteme.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/* package */ final class CandidateItemCreator implements Parcelable.Creator<CandidateItem> {

	@Override
	public final CandidateItem createFromParcel(Parcel source) {
		return new CandidateItem(source);
	}

	@Override
	public final CandidateItem[] newArray(int size) {
		return new CandidateItem[size];
	}

}
