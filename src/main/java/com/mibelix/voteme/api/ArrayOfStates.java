/*
 * List of State records on LiteralArrayVector, reporting the element name "State" and rebuilding
 * itself from a parcel via loadFromParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfStates extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new ArrayOfStatesCreator();
	
	public ArrayOfStates() {
	}
	
	public ArrayOfStates(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "State"; }
	@Override
	protected final Class getElementClass() { return State.class; }
	
}
