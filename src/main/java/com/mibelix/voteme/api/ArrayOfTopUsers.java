/*
 * List of TopUser records on LiteralArrayVector, reporting the element name "TopUser" and
 * rebuilding itself from a parcel via loadFromParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfTopUsers extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new ArrayOfTopUsersCreator();
	
	public ArrayOfTopUsers() {
	}
	
	public ArrayOfTopUsers(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "TopUser"; }
	@Override
	protected final Class getElementClass() { return TopUser.class; }
	
}
