/*
 * List of Invite records on LiteralArrayVector, naming its elements "Invite" and filling itself
 * from a parcel through loadFromParcel.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayOfInvites extends LiteralArrayVector {

	public static final Parcelable.Creator CREATOR = new ArrayOfInvitesCreator();
	
	public ArrayOfInvites() {
	}
	
	public ArrayOfInvites(Parcel parcel) {
		loadFromParcel(parcel);
	}

	@Override
	protected final String getElementName() { return "Invite"; }
	@Override
	protected final Class getElementClass() { return Invite.class; }
	
}
