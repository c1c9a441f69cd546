/*
 * List of UserFollow records with a lookup by user id, filled from a parcel through
 * loadFromParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfUserFollows extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new UserFollowsCreator();
	
	public ArrayOfUserFollows() {
	}
	
	public ArrayOfUserFollows(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "UserFollow"; }
	@Override
	protected final Class getElementClass() { return UserFollow.class; }
	
	/**
	 * Linear scan from index 0 that stops at the first match; returns null when nothing matches,
	 * and the lowest index among duplicates.
	 */
	public final UserFollow findByUserId(int userId) {
		UserFollow result = null;
		for (int i = 0; (result == null) && (i < size()); i++) {
			UserFollow follow = (UserFollow) get(i);
			result = (follow.getUserId() == userId) ? follow : result;
		}
		return result;
	}
	
}
