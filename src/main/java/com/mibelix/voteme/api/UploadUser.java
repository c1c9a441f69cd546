/*
 * Single-field record carrying a user_data string, settable and Parcelable.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadUser extends DataRecord implements Parcelable {

	public static final Parcelable.Creator CREATOR = new UploadUserCreator();

	public UploadUser() {
		putValue("user_data", "");
	}
	
	/**
	 * Reads the one string that writeToParcel writes; user_data starts empty before this.
	 */
	public UploadUser(Parcel parcel) {
		this();
		setValue("user_data", parcel.readString());
	}
	
	/**
	 * Replaces the empty value seeded by the constructor.
	 */
	public final void setUserData(String user_data) { setValue("user_data", user_data); }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString((String) getValue("user_data"));
	}

}
