/*
 * List of UserBadge records on LiteralArrayVector, reporting the element name "UserBadge" and
 * rebuilding itself from a parcel via loadFromParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfUserBadges extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new UserBadgesCreator();
	
	public ArrayOfUserBadges() {
	}
	
	public ArrayOfUserBadges(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "UserBadge"; }
	@Override
	protected final Class getElementClass() { return UserBadge.class; }
	
}
