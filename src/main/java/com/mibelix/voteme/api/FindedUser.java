/*
 * Record for a found user, stored as keyed values in DataRecord and passed as a Parcelable. The
 * no-arg constructor seeds every key, the Parcel constructor reads fields back in the order
 * writeToParcel emits them, and the nested team list travels as its own parcelable.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class FindedUser extends DataRecord implements Parcelable {

	public static final Parcelable.Creator CREATOR = new FindedUserCreator();
	
	/**
	 * Defaults are -1 for the id, empty strings for the texts and an empty team list, so each
	 * getter has a value to cast before real data arrives.
	 */
	public FindedUser() {
		putValue("user_id", -1);
		putValue("facebook_id", "");
		putValue("state", "");
		putValue("city", "");
		putValue("name", "");
		putValue("picture_url", "");
		putValue("UserTeams", new ArrayOfUserTeams());
	}
	
	/**
	 * Calls this() first so each key exists, then reads in exactly the writeToParcel order;
	 * changing one side alone shifts every later field.
	 */
	public FindedUser(Parcel parcel) {
		this();
		setValue("user_id", parcel.readInt());
		setValue("facebook_id", parcel.readString());
		setValue("state", parcel.readString());
		setValue("city", parcel.readString());
		setValue("name", parcel.readString());
		setValue("picture_url", parcel.readString());
		setValue("UserTeams", (ArrayOfUserTeams) parcel.readParcelable(ArrayOfUserTeams.class.getClassLoader()));
	}
	
	public final int getUserId() { return (Integer) getValue("user_id"); }
	public final String getFacebookId() { return (String) getValue("facebook_id"); }
	public final String getState() { return (String) getValue("state"); }
	public final String getCity() { return (String) getValue("city"); }
	public final String getName() { return (String) getValue("name"); }
	public final String getPictureUrl() { return (String) getValue("picture_url"); }
	public final ArrayOfUserTeams getUserTeams() { return (ArrayOfUserTeams) getValue("UserTeams"); }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getUserId());
		dest.writeString(getFacebookId());
		dest.writeString(getState());
		dest.writeString(getCity());
		dest.writeString(getName());
		dest.writeString(getPictureUrl());
		dest.writeParcelable(getUserTeams(), 0);
	}

}
