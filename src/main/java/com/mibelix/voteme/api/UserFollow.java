/*
 * Record holding one followed user id, settable and parcelled as a single int.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFollow extends DataRecord implements Parcelable {

	public static final Parcelable.Creator CREATOR = new UserFollowCreator();
	
	/**
	 * user_id starts at -1, so ArrayOfUserFollows.findByUserId(-1) matches entries never given an
	 * id.
	 */
	public UserFollow() {
		putValue("user_id", -1);
	}
	
	public UserFollow(Parcel parcel) {
		this();
		setValue("user_id", parcel.readInt());
	}
	
	public final int getUserId() { return (Integer) getValue("user_id"); }
	public final void setUserId(int userId) { setValue("user_id", userId); }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getUserId());
	}

}
