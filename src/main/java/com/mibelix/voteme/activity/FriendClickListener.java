/*
 * Opens UserProfileActivity for the tapped friend. The UserItem at the tapped position in
 * GiftFriendActivity's friends list is parcelled into the intent extras under "user_data".
 */
package com.mibelix.voteme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mibelix.voteme.adapter.UserItem;

final class FriendClickListener implements AdapterView.OnItemClickListener
{
    // Constructor
    FriendClickListener(GiftFriendActivity parentActivity)
    {
        activity = parentActivity;
    }
    
    // Overridables
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Start inspect user profile activity
        UserItem item = (UserItem) activity.friends.get(position);
        Intent openProfile =  new Intent(activity, UserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_data", item);
        openProfile.putExtras(bundle);
        activity.startActivity(openProfile);
    }
    
    // Parent activity
    private GiftFriendActivity activity;

}
