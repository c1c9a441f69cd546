/*
 * Vector of VoteTopUser records built on LiteralArrayVector; it supplies the element name and
 * class, and the Parcel constructor rebuilds contents written by writeToParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfVoteTopUsers extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new VoteTopUsersCreator();
	
	public ArrayOfVoteTopUsers() {
	}
	
	public ArrayOfVoteTopUsers(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "VoteTopUser"; }
	@Override
	protected final Class getElementClass() { return VoteTopUser.class; }
	
}
