// Stand-in for the Facebook Android SDK's session events (obfuscated name v): keeps the registered
// authorization and logout listeners and lets the login button call them.
package com.facebook.android;

import java.util.ArrayList;
import java.util.List;

public final class v {

    private static final List<h> authListeners = new ArrayList<h>();
    private static final List<n> logoutListeners = new ArrayList<n>();

    public static synchronized void a(h listener) {
        authListeners.add(listener);
    }

    public static synchronized void a(n listener) {
        logoutListeners.add(listener);
    }

    public static synchronized void b(h listener) {
        authListeners.remove(listener);
    }

    public static synchronized void b(n listener) {
        logoutListeners.remove(listener);
    }

    /** Calls every authorization listener's success. */
    static void authorized() {
        for (h listener : copy(authListeners)) {
            listener.a();
        }
    }

    /** Calls every logout listener's begin. */
    static void loggingOut() {
        for (n listener : copy(logoutListeners)) {
            listener.c();
        }
    }

    /** Calls every logout listener's end. */
    static void loggedOut() {
        for (n listener : copy(logoutListeners)) {
            listener.d();
        }
    }

    private static synchronized <T> List<T> copy(List<T> listeners) {
        return new ArrayList<T>(listeners);
    }
}
