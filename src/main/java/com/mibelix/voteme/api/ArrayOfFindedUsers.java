/*
 * Vector of FindedUser records built on LiteralArrayVector; it supplies the element name and
 * class, and the Parcel constructor rebuilds contents written by writeToParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfFindedUsers extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new FindedUsersCreator();
	
	public ArrayOfFindedUsers() {
	}
	
	public ArrayOfFindedUsers(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "FindedUser"; }
	@Override
	protected final Class getElementClass() { return FindedUser.class; }
	
}
