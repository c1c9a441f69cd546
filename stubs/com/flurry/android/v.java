// Stand-in for Flurry's obfuscated event logger (obfuscated name v): does nothing.
package com.flurry.android;

public final class v {

    public static void a(String event) {
    }
}
