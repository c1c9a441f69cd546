/*
 * Badge id and count pair kept in DataRecord and parcelled as two ints.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBadge extends DataRecord implements Parcelable {

	public static final Parcelable.Creator CREATOR = new UserBadgeCreator();
	
	/**
	 * Both values default to -1 until set from a parcel.
	 */
	public UserBadge() {
		putValue("badge_id", -1);
		putValue("badge_count", -1);
	}
	
	/**
	 * Reads badge_id then badge_count, the order writeToParcel writes them.
	 */
	public UserBadge(Parcel parcel) {
		this();
		setValue("badge_id", parcel.readInt());
		setValue("badge_count", parcel.readInt());
	}
	
	public final int getBadgeId() { return (Integer) getValue("badge_id"); }
	public final int getBadgeCount() { return (Integer) getValue("badge_count"); }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getBadgeId());
		dest.writeInt(getBadgeCount());
	}

}
