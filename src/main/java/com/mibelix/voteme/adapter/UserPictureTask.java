/*
 * Loads a user's short profile from the vote server and then, if needed, the Facebook picture, all
 * on a background thread, for a UserListAdapter row. The first UserItem argument is updated in
 * place from getAccountMacroInfo with "small" and passed to adapter.bindItem. A Graph "picture"
 * request follows only when the small image is still empty. On success onPostExecute sets status
 * to 2 and notifies the adapter. A null profile or any exception returns null and leaves the
 * item's status as it was.
 */
package com.mibelix.voteme.adapter;

import android.os.AsyncTask;
import android.os.Bundle;

import com.mibelix.voteme.api.AccountBundleResponse;
import com.mibelix.voteme.api.VoteApi;
import com.facebook.android.j;
import com.facebook.android.m;
import com.facebook.android.p;

import org.json.JSONObject;

final class UserPictureTask extends AsyncTask
{
    // Constructor
    UserPictureTask(UserListAdapter parentAdapter)
    {
        super();
        this.adapter = parentAdapter;
    }
    // Overridable
    @Override
    protected Object doInBackground(Object... params)
    {
        return loadUserPicture((UserItem[])params);
    }
    @Override
    protected void onPostExecute(Object result)
    {
        UserItem user = (UserItem)result;
        if (user != null) {
            try {
                // Mark the item as ready
                user.status = 2;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    // Utils
    private UserItem loadUserPicture(UserItem... params)
    {
        try {
            // Query the server for the short profile
            VoteApi api = VoteApi.getInstance();
            // The "small" argument selects the short profile variant.
            AccountBundleResponse shortInfo = 
                    api.getAccountMacroInfo(params[0].getId(), "small");
            // Without a profile, the item is neither updated nor bound, and null is returned.
            if (shortInfo != null) {
                params[0].updateFromProfile(shortInfo);
                // Bind the item data before the picture is loaded
                adapter.bindItem(params[0]);
                if (params[0].getUserState().getSmallImage().length() == 0) {
                    // Retrieve the picture from Facebook
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "picture");
                    String facebookId = params[0].getFacebookId();
                    String jsonResponse = m.a().a(facebookId, parameters, "GET");
                    JSONObject json = p.b(jsonResponse);
                    // optString gives "" when no picture field is present, so the image stays
                    // empty.
                    params[0].getUserState().setSmallImage(json.optString("picture"));
                }
                return params[0];
            }
        } catch (j je) {
            je.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    private UserListAdapter adapter;

}
