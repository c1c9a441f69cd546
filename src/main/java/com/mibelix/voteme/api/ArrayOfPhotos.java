/*
 * Typed list of Photo records; the overrides give the element name and class, and the Parcel
 * constructor restores parcelled contents.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfPhotos extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new PhotosCreator();
	
	public ArrayOfPhotos() {
	}
	
	public ArrayOfPhotos(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "Photo"; }
	@Override
	protected final Class getElementClass() { return Photo.class; }
	
}
