/*
 * Profile fields for name, city, bio and program, plus three social network fields, each
 * defaulting to an empty string.
 */
package com.mibelix.voteme.api;

/**
 * Profile fields for user
 */
public class ProfileData extends DataRecord {

    public ProfileData() {
        putValue("name", "");
        putValue("city", "");
        putValue("bio", "");
        putValue("program", "");
        putValue("facebook", "");
        putValue("twitter", "");
        putValue("linkedin", "");
    }
}
