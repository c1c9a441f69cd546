// Stand-in for the Facebook Android SDK's logout listener (obfuscated name n).
package com.facebook.android;

public interface n {

    /** Logout begins: the session is about to become invalid. */
    void c();

    /** Logout has finished. */
    void d();
}
