package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * User search record with the same keys as FindedUser.
 */
public class SearchUser extends DataRecord implements Parcelable {

	public static final Parcelable.Creator CREATOR = new SearchUserCreator();

	public SearchUser() {
		putValue("user_id", -1);
		putValue("facebook_id", "");
		putValue("state", "");
		putValue("city", "");
		putValue("name", "");
		putValue("picture_url", "");
		putValue("UserTeams", new ArrayOfUserTeams());
	}

	/**
	 * The read order must mirror writeToParcel exactly.
	 */
	public SearchUser(Parcel parcel) {
		this();
		setValue("user_id", parcel.readInt());
		setValue("facebook_id", parcel.readString());
		setValue("state", parcel.readString());
		setValue("city", parcel.readString());
		setValue("name", parcel.readString());
		setValue("picture_url", parcel.readString());
		setValue("UserTeams", (ArrayOfUserTeams) parcel.readParcelable(ArrayOfUserTeams.class.getClassLoader()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt((Integer) getValue("user_id"));
		dest.writeString((String) getValue("facebook_id"));
		dest.writeString((String) getValue("state"));
		dest.writeString((String) getValue("city"));
		dest.writeString((String) getValue("name"));
		dest.writeString((String) getValue("picture_url"));
		dest.writeParcelable((ArrayOfUserTeams) getValue("UserTeams"), 0);
	}

}
