// Stand-in for the Facebook Android SDK's error type (obfuscated name j): a Graph error answer
// becomes this exception; callers read only its message.
package com.facebook.android;

public class j extends RuntimeException {

    public j(String message) {
        super(message);
    }
}
