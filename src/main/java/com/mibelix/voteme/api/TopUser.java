/*
 * Ranking entry for a user: ids, type, place and activity points plus display texts, held in
 * DataRecord and parcelled as four ints followed by four strings.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class TopUser extends DataRecord implements Parcelable {

	public static final Parcelable.Creator CREATOR = new TopUserCreator();

	/**
	 * Ids and type start at -1, place and activity points at 0, texts empty.
	 */
	public TopUser() {
		putValue("user_id", -1);
		putValue("user_type", -1);
		putValue("facebook_id", "");
		putValue("name", "");
		putValue("party", "");
		putValue("picture_url", "");
		putValue("place", 0);
		putValue("activity_points", 0);
	}
	
	/**
	 * Parcel order differs from the key order above: user_id, user_type, place, activity_points,
	 * then facebook_id, name, party, picture_url; any reorder must be made in writeToParcel too.
	 */
	public TopUser(Parcel parcel) {
		this();
		setValue("user_id", parcel.readInt());
		setValue("user_type", parcel.readInt());
		setValue("place", parcel.readInt());
		setValue("activity_points", parcel.readInt());
		setValue("facebook_id", parcel.readString());
		setValue("name", parcel.readString());
		setValue("party", parcel.readString());
		setValue("picture_url", parcel.readString());
	}
	
	public final int getUserId() { return (Integer) getValue("user_id"); }
	public final String getFacebookId() { return (String) getValue("facebook_id"); }
	public final String getName() { return (String) getValue("name"); }
	public final String getParty() { return (String) getValue("party"); }
	public final String getPictureUrl() { return (String) getValue("picture_url"); }
	public final int getUserType() { return (Integer) getValue("user_type"); }
	public final int getPlace() { return (Integer) getValue("place"); }
	public final int getActivityPoints() { return (Integer) getValue("activity_points"); }
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the ints before the strings so the Parcel constructor can read them back by position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getUserId());
		dest.writeInt(getUserType());
		dest.writeInt(getPlace());
		dest.writeInt(getActivityPoints());
		dest.writeString(getFacebookId());
		dest.writeString(getName());
		dest.writeString(getParty());
		dest.writeString(getPictureUrl());
	}

}
