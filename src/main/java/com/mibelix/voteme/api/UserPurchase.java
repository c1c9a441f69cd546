/*
 * Purchase record pairing a product id string with a count, parcelled as string then int.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPurchase extends DataRecord implements Parcelable {

	public static final Parcelable.Creator CREATOR = new UserPurchaseCreator();
	
	/**
	 * product_id starts empty and count at -1.
	 */
	public UserPurchase() {
		putValue("product_id", "");
		putValue("count", -1);
	}
	
	/**
	 * Reads product_id then count, matching the order in writeToParcel.
	 */
	public UserPurchase(Parcel parcel) {
		this();
		setValue("product_id", parcel.readString());
		setValue("count", parcel.readInt());
	}
	
	public final String getProductId() { return (String) getValue("product_id"); }
	public final int getCount() { return (Integer) getValue("count"); }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getProductId());
		dest.writeInt(getCount());
	}

}
