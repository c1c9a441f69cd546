package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for ArrayOfVoteTopUsers.
 */
final class VoteTopUsersCreator implements Parcelable.Creator {
    VoteTopUsersCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ArrayOfVoteTopUsers(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ArrayOfVoteTopUsers[size];
    }
}
