/*
 * Holds one constant string, built at class load by appending a character array to a StringBuffer.
 */
package com.mibelix.voteme.api;

public final class KeyHolder {
    public static final String key =
            new StringBuffer().append(
                    new char[] {'Y', 'O', 'U', 'R', '_', 'K', 'E', 'Y'}).toString();
}
