/*
 * Parcelable photo record with two string fields, photo_id and picture_url, both empty by default.
 * The parcel constructor reads them in the order writeToParcel writes them, and CREATOR rebuilds
 * instances from a parcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Photo record holding the photo id and its picture address.
 */
public class Photo extends DataRecord implements Parcelable {

	public static final Parcelable.Creator CREATOR = new PhotoCreator();

	public Photo() {
		putValue("photo_id", "");
		putValue("picture_url", "");
	}

	public Photo(Parcel parcel) {
		// this() puts both keys with their empty defaults before setValue overwrites them from the
		// parcel.
		this();
		setValue("photo_id", parcel.readString());
		setValue("picture_url", parcel.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString((String) getValue("photo_id"));
		dest.writeString((String) getValue("picture_url"));
	}

}
