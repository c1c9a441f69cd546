/*
 * Badge item record whose amount is kept as text but parcelled as an int, converted in both
 * directions.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Item extends DataRecord implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ItemCreator();
	
	public Item() {
		putValue("user_id", -1);
		putValue("badge_id", -1);
		putValue("amount", "");
	}
	
	public Item(Parcel parcel) {
		this();
		setValue("user_id", parcel.readInt());
		setValue("badge_id", parcel.readInt());
		// The int from the parcel is turned back into text, e.g. 7 becomes "7".
		setValue("amount", "" + parcel.readInt());
	}
	
	public final int getBadgeId() { return (Integer) getValue("badge_id"); }
	
	/**
	 * Parses the stored text; empty or non-numeric text gives 0, so "12" yields 12 and "" yields
	 * 0, which is also what writeToParcel sends.
	 */
	public final int getAmount() {
		String amount_text = (String) getValue("amount");
		int result = 0;
		try { result = Integer.parseInt(amount_text); }
		catch (NumberFormatException e) {}
		return result;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt((Integer) getValue("user_id"));
		dest.writeInt(getBadgeId());
		dest.writeInt(getAmount());
	}

}
