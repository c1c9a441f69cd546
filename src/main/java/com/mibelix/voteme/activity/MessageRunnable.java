package com.mibelix.voteme.activity;

import android.app.AlertDialog;
import android.widget.Toast;

/**
 * Runnable so a message can be posted to the UI thread; the dialog or toast is built inside run(),
 * so it must execute on that thread.
 */
final class MessageRunnable implements Runnable
{
    // Constructor
    MessageRunnable(FacebookActivity parentActivity, boolean isDialog, String title, String message)
    {
        activity = parentActivity;
        showAsDialog = isDialog;
        dialogTitle = title;
        displayMessage = message;
    }

    // Overridable
    public final void run()
    {
        // The title is used only on the dialog path; a toast shows the message alone.
        if (showAsDialog) {
            // Show as modal dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(dialogTitle);
            builder.setMessage(displayMessage);
            // Cancelable lets back or an outside touch dismiss the dialog, since no buttons are
            // added.
            builder.setCancelable(true);
            builder.show();
        } else {
            // Show as Toast
            Toast.makeText(activity, displayMessage, Toast.LENGTH_SHORT).show();
        }
    }
    
    private FacebookActivity activity;              // parent activity
    
    private final boolean showAsDialog;            // true if show as dialog, false for Toast
    private final String displayMessage;            // custom message
    private final String dialogTitle;               // dialog title  
}
