package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * User search record: a FindedUser under its own element name and creator.
 */
public class SearchUser extends FindedUser {

	/**
	 * Hides FindedUser's CREATOR, so reading through this class uses SearchUserCreator.
	 */
	public static final Parcelable.Creator CREATOR = new SearchUserCreator();

	public SearchUser() {
	}

	/**
	 * FindedUser reads every field; there are none of its own.
	 */
	public SearchUser(Parcel parcel) {
		super(parcel);
	}
}
