/*
 * Parcelable record for a watch-list entry, with an int id and six fields stored as strings. Typed
 * getters parse those strings on demand and fall back to a default instead of throwing. The Parcel
 * constructor and writeToParcel move the seven values in one shared order.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WatchedItem extends DataRecord implements Parcelable {

    public WatchedItem(Parcel parcel) {
        // Registers all seven keys first, because setValue alone never adds keys.
        this();
        setValue("entry_id",  parcel.readInt());
        setValue("entry_date", parcel.readString());
        setValue("entry_text", parcel.readString());
        setValue("entry_account_id", parcel.readString());
        setValue("entry_point", parcel.readString());
        setValue("picture_url", parcel.readString());
        setValue("account_id", parcel.readString());
    }

    public WatchedItem() {
        super();

        putValue("entry_id", -1);
        putValue("entry_date", "");
        putValue("entry_text", "");
        putValue("entry_account_id", "");
        putValue("entry_point", "");
        putValue("picture_url", "");
        putValue("account_id", "");
    }

    public static final Parcelable.Creator CREATOR = new WatchedItemCreator();

    public final int getEntryId() {
        return ((Integer) getValue("entry_id")).intValue();
    }

    public final Date getEntryDate() {
        Date date;
        try {
            // The string holds seconds since the epoch, so "60" gives 60000 milliseconds, one
            // minute past the epoch.
            long timestamp = Long.parseLong((String)getValue("entry_date"));
            date = new Date(timestamp * 1000);

        } catch (Exception exception) {
            // Empty or non-numeric text, such as the default "", yields the current time instead.
            date = new Date();
        }
        return date;
    }

    public final String getEntryText() {
        return (String) getValue("entry_text");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getEntryAccountId() {
        int id;
        try {
            // The empty default, or any non-numeric text, gives -1.
            id = Integer.parseInt((String)getValue("entry_account_id"));
        } catch (Exception e) {
            id = -1;
        }
        return id;
    }

    public final String getPictureUrl() {
        return (String) getValue("picture_url");
    }

    public final int getAccountId() {
        int accountId;
        try {
            // Same rule as getEntryAccountId: unparsable text returns -1.
            accountId = Integer.parseInt((String)getValue("account_id"));
        } catch (Exception e) {
            accountId = -1;
        }
        return accountId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(getEntryId());
        parcel.writeString((String)getValue("entry_date"));
        parcel.writeString(getEntryText());
        parcel.writeString((String)getValue("entry_account_id"));
        parcel.writeString((String)getValue("entry_point"));
        parcel.writeString(getPictureUrl());
        parcel.writeString((String)getValue("account_id"));
    }
}
