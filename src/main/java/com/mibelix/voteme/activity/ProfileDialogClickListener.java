package com.mibelix.voteme.activity;

import android.content.DialogInterface;

import com.mibelix.voteme.R;

final class ProfileDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Activity the dialog belongs to.
     */
    private ProfileActivity activity;

    /**
     * @param activity Activity the dialog belongs to.
     */
    ProfileDialogClickListener(final ProfileActivity activity) {

        super();
        this.activity = activity;
    }

    /**
     * Switches to the fourth tab and clicks the edit button.
     *
     * @param dialog the dialog that was clicked
     * @param which  the button that was clicked (ex.
     *               {@link android.app.AlertDialog#BUTTON1}) or the position
     *               of the item clicked
     */
    public final void onClick(final DialogInterface dialog,
                              final int which) {
        // Order matters: the fourth tab must be selected before its edit button is clicked.
        activity.onClick(activity.findViewById(R.id.tab4));
        activity.onClick(activity.editButton);
    }
}
