/*
 * Points log entry adding a log date and text to PointsMessage, parcelled as five strings.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class PointLog extends PointsMessage implements Parcelable {

	public static final Parcelable.Creator CREATOR = new PointLogCreator();

	public PointLog() {
		putValue("logdate", "");
		putValue("points_text", "");
	}
	
	/**
	 * Order must match writeToParcel: points_name, points, new_points, logdate, points_text.
	 */
	public PointLog(Parcel parcel) {
		this();
		setValue("points_name", parcel.readString());
		setValue("points", parcel.readString());
		setValue("new_points", parcel.readString());
		setValue("logdate", parcel.readString());
		setValue("points_text", parcel.readString());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * logdate holds seconds as text, multiplied by 1000 for the Date millisecond constructor, e.g.
	 * "60" gives 60000 ms after the epoch; any parse failure, including the empty default, yields
	 * the current time.
	 */
	public final Date getLogDate() {
		Date result;
		try {
			long seconds = Long.parseLong((String) getValue("logdate"));
			result = new Date(seconds * 1000);
		}
		catch (Exception e) {
			result = new Date();
		}
		return result;
	}
	
	public final String getPointsText() {
		return (String) getValue("points_text");
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getPointsName());
		dest.writeString(getPoints());
		dest.writeString(getNewPoints());
		dest.writeString((String) getValue("logdate"));
		dest.writeString(getPointsText());
	}

}
