/*
 * List of PointLog records on LiteralArrayVector, reporting the element name "PointLog" and
 * rebuilding itself from a parcel via loadFromParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfPointsLog extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new ArrayOfPointsLogCreator();
	
	public ArrayOfPointsLog() {
	}
	
	public ArrayOfPointsLog(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "PointLog"; }
	@Override
	protected final Class getElementClass() { return PointLog.class; }
	
}
