/*
 * Points-change entry that moves between components as a Parcelable: three strings (points name,
 * points, new points) written and read in one fixed order. getMessage returns the display text
 * built by PointsMessage's formatMessage.
 */
package com.mibelix.voteme.api;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Points change entry; all three fields come from PointsMessage keys.
 */
public class Point extends PointsMessage implements Parcelable {

	public static final Parcelable.Creator CREATOR = new PointCreator();

	public Point() {
	}

	public Point(Parcel parcel) {
		this();
		// The order of these reads must match writeToParcel; changing one without the other swaps
		// the values.
		setValue("points_name", parcel.readString());
		setValue("points", parcel.readString());
		setValue("new_points", parcel.readString());
	}

	public final String getMessage(Context context) {
		return formatMessage(context);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getPointsName());
		dest.writeString(getPoints());
		dest.writeString(getNewPoints());
	}

}
