/*
 * Vector of SearchUser records built on LiteralArrayVector; it supplies the element name and
 * class, and the Parcel constructor rebuilds contents written by writeToParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfSearchUsers extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new SearchUsersCreator();
	
	public ArrayOfSearchUsers() {
	}
	
	public ArrayOfSearchUsers(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "SearchUser"; }
	@Override
	protected final Class getElementClass() { return SearchUser.class; }
	
}
