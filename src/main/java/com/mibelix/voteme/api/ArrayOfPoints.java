/*
 * Typed list of Point records; the overrides give the element name and class, and the Parcel
 * constructor restores parcelled contents.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfPoints extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new PointsCreator();
	
	public ArrayOfPoints() {
	}
	
	public ArrayOfPoints(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "Point"; }
	@Override
	protected final Class getElementClass() { return Point.class; }
	
}
