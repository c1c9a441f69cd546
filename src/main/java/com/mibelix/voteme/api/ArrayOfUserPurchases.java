/*
 * Vector of UserPurchase records built on LiteralArrayVector; it supplies the element name and
 * class, and the Parcel constructor rebuilds contents written by writeToParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfUserPurchases extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new UserPurchasesCreator();
	
	public ArrayOfUserPurchases() {
	}
	
	public ArrayOfUserPurchases(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "UserPurchase"; }
	@Override
	protected final Class getElementClass() { return UserPurchase.class; }
	
}
