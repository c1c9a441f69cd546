/*
 * Holds one candidate row: id, Facebook id, user type, name, party, rating (the place), points and
 * voted flag, plus a UserState with image data. It travels between components as a Parcelable.
 * Fields are filled from TopUser or VoteTopUser results through private setters that ignore
 * negative numbers and null strings, so earlier values or the defaults remain. Accessors are
 * synchronized because items are read and changed from background tasks such as
 * CandidatePictureTask. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.mibelix.voteme.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.TopUser;
import com.mibelix.voteme.api.VoteTopUser;

public class CandidateItem implements Parcelable
{
    /**
     * Android finds this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new CandidateItemCreator();

    // Status
    static final int NONE = 0;
    /**
     * Set by CandidatePictureTask once the item's picture lookup has finished.
     */
    static final int READY = 2;

    /**
     * Public and unsynchronized, unlike the other fields; it starts as NONE.
     */
    public int status;

    // Constructors
    public CandidateItem()
    {
        // id and userType are assigned directly because setId and setUserType reject the -1
        // default.
        status = NONE;
        id = -1;
        userType = -1;
        setName("");
        setFacebookId("");
        setParty("");
        setRating(0);
        setPoints(0);
        setVoted(false);

        // Internal states
        userState = new UserState();
    }

    // Parcelable ctor
    public CandidateItem(Parcel in)
    {
        // Defaults are set first so a null string or negative number read from the parcel leaves
        // the default in place, for example a null name stays "".
        status = NONE;
        id = -1;
        userType = -1;
        setName("");
        setFacebookId("");
        setParty("");
        setRating(0);
        setPoints(0);
        setVoted(false);

        // Parcel fields
        setId(in.readInt());
        setFacebookId(in.readString());
        setUserType(in.readInt());
        setName(in.readString());
        setParty(in.readString());
        setRating(in.readInt());
        setPoints(in.readInt());
        // Voted is stored as an int, where only 1 means true.
        setVoted(in.readInt() == 1);

        // Internal states
        userState = in.readParcelable(UserState.class.getClassLoader());
    }

    // Properties
    public synchronized UserState getUserState()
    {
        return userState;
    }

    public synchronized void updateFromTopUser(TopUser topUser)
    {
        // Negative or null values from the TopUser are ignored by the setters, so earlier values
        // survive.
        setId(topUser.getUserId());
        setFacebookId(topUser.getFacebookId());
        setName(topUser.getName());
        setParty(topUser.getParty());
        setUserType(topUser.getUserType());
        // The leaderboard place is stored as the rating.
        setRating(topUser.getPlace());

        getUserState().setSmallImage(topUser.getPictureUrl());
        // Activity points become the points. The voted flag is not touched here.
        setPoints(topUser.getActivityPoints());
    }

    public synchronized void updateFromVoteTopUser(VoteTopUser voteTopUser)
    {
        setId(voteTopUser.getUserId());
        setFacebookId(voteTopUser.getFacebookId());
        setUserType(voteTopUser.getUserType());
        setName(voteTopUser.getName());
        setParty(voteTopUser.getParty());
        setRating(voteTopUser.getPlace());
        // The vote count from VoteTopUser is stored as the points.
        setPoints(voteTopUser.getVotes());
        // Only this update path sets the voted flag.
        setVoted(voteTopUser.isVote());

        getUserState().setSmallImage(voteTopUser.getPictureUrl());
    }

    // Properties
    public synchronized void setVoted(boolean voted)
    {
        this.voted = voted;
    }

    public synchronized int getId()
    {
        return id;
    }

    public synchronized String getFacebookId()
    {
        return facebookId;
    }

    public synchronized String getName()
    {
        return name;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    public synchronized String getParty()
    {
        return party;
    }

    public synchronized int getUserType()
    {
        return userType;
    }

    public synchronized int getRating()
    {
        return rating;
    }

    public synchronized int getPoints()
    {
        return points;
    }

    public synchronized boolean isVoted()
    {
        return voted;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(getId());
        out.writeString(getFacebookId());
        out.writeInt(getUserType());
        out.writeString(getName());
        out.writeString(getParty());
        out.writeInt(getRating());
        out.writeInt(getPoints());
        // Encoded as 1 or 0 to match the constructor's == 1 test.
        out.writeInt(isVoted() ? 1 : 0);

        // Internal states
        out.writeParcelable(getUserState(), 0);
    }

    // Mutators
    private synchronized void setId(int value)
    {
        // Negative input is ignored: setId(-5) leaves the previous id. The -1 default can only be
        // set by direct assignment.
        if (value >= 0) {
            id = value;
        }
    }

    private synchronized void setName(String value)
    {
        if (value != null) {
            name = value;
        }
    }

    private synchronized void setUserType(int value)
    {
        if (value >= 0) {
            userType = value;
        }
    }

    private synchronized void setFacebookId(String value)
    {
        if (value != null) {
            facebookId = value;
        }
    }

    private synchronized void setRating(int value)
    {
        // Zero is accepted, so a rating of 0 replaces an earlier one.
        if (value >= 0) {
            rating = value;
        }
    }

    private synchronized void setParty(String value)
    {
        if (value != null) {
            party = value;
        }
    }

    private synchronized void setPoints(int value)
    {
        if (value >= 0) {
            points = value;
        }
    }

    private int id;
    private String name;
    private String facebookId;
    private String party;
    private int userType;
    private int rating;
    private int points;
    private boolean voted;

    private UserState userState;
}
