/*
 * Parcelable record for a user entry with ids, four text fields, a place, a vote count and a vote
 * flag. The no-argument constructor registers all nine keys with defaults. The Parcel constructor
 * runs it first, then overwrites each value in the same order that writeToParcel writes them, so
 * both sides must change together.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

public class VoteTopUser extends DataRecord implements Parcelable {

    public VoteTopUser(Parcel parcel) {
        // Must run first, because setValue only replaces values and never adds keys; without this
        // call the record would list no fields at all.
        this();
        setValue("user_id", parcel.readInt());
        setValue("user_type", parcel.readInt());
        setValue("facebook_id", parcel.readString());
        setValue("name", parcel.readString());
        setValue("party", parcel.readString());
        setValue("picture_url", parcel.readString());
        setValue("place", parcel.readInt());
        setValue("votes", parcel.readInt());
        setValue("is_vote", parcel.readInt());
    }

    public VoteTopUser() {
        super();
        putValue("user_id", -1);
        putValue("user_type", -1);
        putValue("facebook_id", "");
        putValue("name", "");
        putValue("party", "");
        putValue("picture_url", "");
        putValue("place", 0);
        putValue("votes", 0);
        putValue("is_vote", 0);
    }

    public static final Parcelable.Creator CREATOR = new VoteTopUserCreator();

    public final String getFacebookId() {
        return (String) getValue("facebook_id");
    }

    public final String getName() {
        return (String) getValue("name");
    }

    public final String getParty() {
        return (String) getValue("party");
    }

    public final String getPictureUrl() {
        return (String) getValue("picture_url");
    }

    public final int getUserId() {
        return ((Integer) getValue("user_id")).intValue();
    }

    public final int getUserType() {
        return ((Integer) getValue("user_type")).intValue();
    }

    public final int getPlace() {
        return ((Integer) getValue("place")).intValue();
    }

    public final int getVotes() {
        return ((Integer) getValue("votes")).intValue();
    }

    public final boolean isVote() {
        // Only exactly 1 counts as true, so 0 and 2 both give false.
        return ((Integer) getValue("is_vote")).intValue() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(getUserId());
        parcel.writeInt(getUserType());
        parcel.writeString(getFacebookId());
        parcel.writeString(getName());
        parcel.writeString(getParty());
        parcel.writeString(getPictureUrl());
        parcel.writeInt(getPlace());
        parcel.writeInt(getVotes());
        // Writes the raw stored int instead of isVote, so a value such as 2 comes back unchanged
        // after the round trip.
        parcel.writeInt(((Integer) getValue("is_vote")).intValue());
    }
}
