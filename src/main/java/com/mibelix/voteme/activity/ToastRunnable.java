package com.mibelix.voteme.activity;

import android.widget.Toast;

final class ToastRunnable implements Runnable {

    /**
     * Output text.
     */
    private final String message;

    /**
     * Output duration constant.
     */
    private final int duration;

    /**
     * Activity to show the toast in.
     */
    private ProfileActivity activity;

    /**
     * Constructs output runnable from Android context and toast parameters.
     *
     * @param activity actual activity
     * @param message  text to output
     * @param duration duration constant
     */
    ToastRunnable(final ProfileActivity activity,
                  final String message,
                  final int duration) {

        super();
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    /**
     * Shows the toast.
     */
    public final void run() {

        // Must run on the UI thread, which is why this is a Runnable to post rather than a direct
        // call.
        Toast.makeText(this.activity, this.message, this.duration).show();
    }
}
