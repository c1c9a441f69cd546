/*
 * Record wrapping one team id, Parcelable as a single int and used as the element type of
 * ArrayOfUserTeams.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class UserTeam extends DataRecord implements Parcelable {

	public static final Parcelable.Creator CREATOR = new UserTeamCreator();
	
	/**
	 * team_id is -1 until read from a parcel.
	 */
	public UserTeam() {
		putValue("team_id", -1);
	}
	
	public UserTeam(Parcel parcel) {
		this();
		setValue("team_id", parcel.readInt());
	}
	
	public final int getTeamId() { return (Integer) getValue("team_id"); }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getTeamId());
	}

}
