/*
 * Record pairing a state id with its name, Parcelable as one int then one string.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class State extends DataRecord implements Parcelable {

	public static final Parcelable.Creator CREATOR = new StateCreator();
	
	public State() {
		putValue("id", -1);
		putValue("name", "");
	}
	
	/**
	 * Reads id then name, matching writeToParcel; the defaults from this() are -1 and an empty
	 * string.
	 */
	public State(Parcel parcel) {
		this();
		setValue("id", parcel.readInt());
		setValue("name", parcel.readString());
	}
	
	public final int getId() { return (Integer) getValue("id"); }
	public final String getName() { return (String) getValue("name"); }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getId());
		dest.writeString(getName());
	}

}
