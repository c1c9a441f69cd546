package com.mibelix.voteme.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.TopUser;
import com.mibelix.voteme.api.VoteTopUser;

/**
 * List row for a candidate. Setters ignore negative numbers and nulls, so the defaults (-1, "", 0)
 * stay until real values arrive.
 */
public class CandidateItem implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new CandidateItemCreator();

    // Status
    static final int NONE = 0;
    static final int READY = 2;

    public int status;

    // Constructors
    public CandidateItem()
    {
        status = NONE;
        id = -1;
        votes = -1;
        setName("");
        setFacebookId("");
        setPicture("");
        setRating(0);
        setLevel(0);
        setLoaded(false);

        // Internal states
        userState = new UserState();
    }

    // Parcelable ctor
    public CandidateItem(Parcel in)
    {
        // Defaults are set first so that a null string read from the parcel keeps "" and a
        // negative int keeps the prior value.
        status = NONE;
        id = -1;
        votes = -1;
        setName("");
        setFacebookId("");
        setPicture("");
        setRating(0);
        setLevel(0);
        setLoaded(false);

        // Parcel fields
        setId(in.readInt());
        setName(in.readString());
        setVotes(in.readInt());
        setFacebookId(in.readString());
        setPicture(in.readString());
        setRating(in.readInt());
        setLevel(in.readInt());
        setLoaded(in.readInt() == 1);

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
        setId(topUser.getUserId());
        // The TopUser fields are assigned to differently named item fields here; the getters
        // return these mappings, not the field names.
        setName(topUser.getFacebookId());
        setFacebookId(topUser.getName());
        setPicture(topUser.getParty());
        setVotes(topUser.getUserType());
        setRating(topUser.getPlace());

        getUserState().setSmallImage(topUser.getPictureUrl());
        setLevel(topUser.getActivityPoints());
    }

    public synchronized void updateFromVoteTopUser(VoteTopUser voteTopUser)
    {
        setId(voteTopUser.getUserId());
        // Same mapping as updateFromTopUser: name holds the Facebook id, facebookId the name.
        setName(voteTopUser.getFacebookId());
        setVotes(voteTopUser.getUserType());
        setFacebookId(voteTopUser.getName());
        setPicture(voteTopUser.getParty());
        setRating(voteTopUser.getPlace());
        // The vote count from VoteTopUser is stored as level, and the user type as votes.
        setLevel(voteTopUser.getVotes());
        setLoaded(voteTopUser.isVote());

        getUserState().setSmallImage(voteTopUser.getPictureUrl());
    }

    // Properties
    public synchronized void setLoaded(boolean loaded)
    {
        this.loaded = loaded;
    }

    public synchronized int getId()
    {
        return id;
    }

    public synchronized String getName()
    {
        return name;
    }

    public synchronized String getFacebookId()
    {
        return facebookId;
    }

    public int describeContents()
    {
        return 0;
    }

    public synchronized String getPicture()
    {
        return picture;
    }

    public synchronized int getVotes()
    {
        return votes;
    }

    public synchronized int getRating()
    {
        return rating;
    }

    public synchronized int getLevel()
    {
        return level;
    }

    public synchronized boolean isLoaded()
    {
        return loaded;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(getId());
        out.writeString(getName());
        out.writeInt(getVotes());
        out.writeString(getFacebookId());
        out.writeString(getPicture());
        out.writeInt(getRating());
        out.writeInt(getLevel());
        // The boolean is written as 1 or 0 because the constructor reads it back as an int
        // compared with 1.
        out.writeInt(isLoaded() ? 1 : 0);

        // Internal states
        out.writeParcelable(getUserState(), 0);
    }

    // Mutators
    private synchronized void setId(int value)
    {
        // A negative id is ignored, so -1 marks an item whose id was never set.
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

    private synchronized void setVotes(int value)
    {
        if (value >= 0) {
            votes = value;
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
        if (value >= 0) {
            rating = value;
        }
    }

    private synchronized void setPicture(String value)
    {
        if (value != null) {
            picture = value;
        }
    }

    private synchronized void setLevel(int value)
    {
        if (value >= 0) {
            level = value;
        }
    }

    private int id;
    private String name;
    private String facebookId;
    private String picture;
    private int votes;
    private int rating;
    private int level;
    private boolean loaded;

    private UserState userState;
}
