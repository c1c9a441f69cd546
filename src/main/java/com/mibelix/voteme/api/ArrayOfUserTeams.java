/*
 * List of UserTeam records on LiteralArrayVector, reporting the element name "UserTeam" and
 * rebuilding itself from a parcel via loadFromParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfUserTeams extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new ArrayOfUserTeamsCreator();
	
	public ArrayOfUserTeams() {
	}
	
	public ArrayOfUserTeams(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "UserTeam"; }
	@Override
	protected final Class getElementClass() { return UserTeam.class; }
	
}
