// Stand-in for the Flurry analytics agent: every call does nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    /**
     * Flurry's agent records sessions and events; this one records nothing.
     */
    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String event) {
    }
}
