/*
 * Invitation record kept as keyed DataRecord values and made Parcelable; only some fields have
 * getters, the others are read by key in writeToParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Invite extends DataRecord implements Parcelable {

	public static final Parcelable.Creator CREATOR = new InviteCreator();
	
	/**
	 * Ids default to -1 and texts to empty strings until set.
	 */
	public Invite() {
		putValue("id", -1);
		putValue("account_id", -1);
		putValue("invited_account_id", -1);
		putValue("invite_type_id", -1);
		putValue("invite_type", "");
		putValue("who_invite", "");
		putValue("team_name", "");
	}
	
	/**
	 * Reads four ints then three strings, the same order writeToParcel writes them; the two
	 * methods must change together.
	 */
	public Invite(Parcel parcel) {
		this();
		setValue("id", parcel.readInt());
		setValue("account_id", parcel.readInt());
		setValue("invited_account_id", parcel.readInt());
		setValue("invite_type_id", parcel.readInt());
		setValue("invite_type", parcel.readString());
		setValue("who_invite", parcel.readString());
		setValue("team_name", parcel.readString());
	}
	
	public final int getAccountId() { return (Integer) getValue("account_id"); }
	public final String getWhoInvite() { return (String) getValue("who_invite"); }
	public final String getTeamName() { return (String) getValue("team_name"); }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id, invited_account_id, invite_type_id and invite_type have no getters, so they are cast
		// straight from their keys.
		dest.writeInt((Integer) getValue("id"));
		dest.writeInt(getAccountId());
		dest.writeInt((Integer) getValue("invited_account_id"));
		dest.writeInt((Integer) getValue("invite_type_id"));
		dest.writeString((String) getValue("invite_type"));
		dest.writeString(getWhoInvite());
		dest.writeString(getTeamName());
	}

}
