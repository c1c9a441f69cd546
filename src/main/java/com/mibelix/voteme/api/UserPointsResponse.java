/*
 * Points response adding user_id, is_candidate and name. Only user_id and name have getters, with
 * defaults of -1 and an empty string.
 */
package com.mibelix.voteme.api;

public class UserPointsResponse extends PointsResponse {

    public UserPointsResponse() {
        putValue("user_id", -1);
        putValue("is_candidate", -1);
        putValue("name", "");
    }

    public final int getUserId() {
        return (Integer)getValue("user_id");
    }

    public final String getName() {
        return (String)getValue("name");
    }
}
