/*
 * Vector of UploadUser records built on LiteralArrayVector; it supplies the element name and
 * class, and the Parcel constructor rebuilds contents written by writeToParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfUploadUsers extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new UploadUsersCreator();
	
	public ArrayOfUploadUsers() {
	}
	
	public ArrayOfUploadUsers(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "UploadUser"; }
	@Override
	protected final Class getElementClass() { return UploadUser.class; }
	
}
