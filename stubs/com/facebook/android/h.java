// Stand-in for the Facebook Android SDK's authorization listener (obfuscated name h).
package com.facebook.android;

public interface h {

    /** Authorization succeeded. */
    void a();

    /** Authorization or logout failed. */
    void b();
}
