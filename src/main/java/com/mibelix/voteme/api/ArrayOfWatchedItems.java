/*
 * List of WatchedItem records whose reported element name is "ListEntry", not the class name; the
 * Parcel constructor restores parcelled contents.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfWatchedItems extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new ArrayOfWatchedItemsCreator();
	
	public ArrayOfWatchedItems() {
	}
	
	public ArrayOfWatchedItems(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "ListEntry"; }
	@Override
	protected final Class getElementClass() { return WatchedItem.class; }
	
}
