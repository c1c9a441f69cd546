/*
 * Describes a user row (internal id, Facebook id, selection flag) together with a UserState for
 * profile details, and is passed between screens as a Parcelable. It can be built empty, from a
 * Parcel, or from a CandidateItem, and is later filled from an AccountBundleResponse by
 * UserPictureTask. Setters keep the -1 id and "" Facebook id defaults when given negative or null
 * input. Accessors are synchronized because background tasks change items. getDisplayName builds a
 * "city, state" label from the user state.
 */
package com.mibelix.voteme.adapter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.mibelix.voteme.UserState;
import com.mibelix.voteme.api.AccountBundleResponse;

public class UserItem implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new UserItemCreator();

    // Status
    public int status;

    // Constructors
    public UserItem()
    {
        // Status 0 until UserPictureTask sets it to 2 after a successful load.
        status = 0;
        id = -1;
        setFacebookId("");
        setSelected(false);

        // Internal members
        userState = new UserState();
    }

    // Parcelable ctor
    public UserItem(Parcel in)
    {
        status = 0;
        // The -1 default is assigned directly because setId rejects negative values.
        id = -1;
        setFacebookId("");
        setSelected(false);

        // Internal members
        setId(in.readInt());
        setFacebookId(in.readString());
        setSelected((in.readInt() == 1));

        userState = in.readParcelable(UserState.class.getClassLoader());
    }

    // Copy ctor
    public UserItem(CandidateItem rhs)
    {
        // status is not set here, so it keeps Java's default of 0.
        id = -1;
        setFacebookId("");
        setSelected(false);

        setId(rhs.getId());
        setFacebookId(rhs.getFacebookId());

        // Get user state from view data bundle
        final String USER_DATA = "user_data";
        Bundle viewData = new Bundle();
        // The candidate's UserState is placed in a local Bundle under "user_data", and the value
        // read back is what this item keeps.
        viewData.putParcelable(USER_DATA, rhs.getUserState());
        userState = viewData.getParcelable(USER_DATA);
    }

    // Properties
    public synchronized UserState getUserState()
    {
        return userState;
    }

    public synchronized void setId(int value)
    {
        if (value >= 0) {
            id = value;
        }
    }

    public synchronized void updateFromProfile(AccountBundleResponse profile)
    {
        // The nested account info must hold an Integer under "id"; if it is missing, intValue
        // throws. A null "facebook_id" is ignored by setFacebookId.
        setId(((Integer)profile.getAccountInfo().getAccountInfo().getValue("id")).intValue());
        setFacebookId((String)profile.getAccountInfo().getAccountInfo().getValue("facebook_id"));

        // Update internal user state
        userState.updateFromSyncResponse(profile);
    }

    public synchronized void setFacebookId(String value)
    {
        if (value == null) {
            return;
        }
        facebookId = value;
    }

    // Properties
    public synchronized void setSelected(boolean value)
    {
        selected = value;
    }

    public synchronized int getId()
    {
        return id;
    }

    public synchronized String getFacebookId()
    {
        return facebookId;
    }

    public synchronized String getDisplayName()
    {
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(userState.getCity());
        // The separator is added only when both parts are non-empty: city "Lyon" and state "Rhone"
        // give "Lyon, Rhone", while an empty city gives just "Rhone".
        if ((userState.getCity().length() > 0) && (userState.getState().length() > 0)) {
            nameBuilder.append(", ");
        }
        nameBuilder.append(userState.getState());
        return nameBuilder.toString();
    }

    public synchronized boolean isSelected()
    {
        return selected;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(getId());
        out.writeString(getFacebookId());
        // Selected is written as 1 or 0, matching the constructor's == 1 test.
        out.writeInt(isSelected() ? 1 : 0);

        // Internal members
        out.writeParcelable(getUserState(), 0);
    }

    private int id;                 // internal user ID
    private String facebookId;      // Facebook ID
    private boolean selected;       // selection state

    // Internal members
    private UserState userState;    // user info

}
