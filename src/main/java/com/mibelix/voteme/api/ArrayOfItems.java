/*
 * Typed list of Item records; the overrides give the element name and class, and the Parcel
 * constructor restores parcelled contents.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfItems extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new ArrayOfItemsCreator();
	
	public ArrayOfItems() {
	}
	
	public ArrayOfItems(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "Item"; }
	@Override
	protected final Class getElementClass() { return Item.class; }
	
}
