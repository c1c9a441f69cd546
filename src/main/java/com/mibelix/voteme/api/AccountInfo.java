/*
 * Account record whose constructor registers each field with a default: -1 for numeric fields, an
 * empty string for text, and new team, badge and follow lists.
 */
package com.mibelix.voteme.api;

public class AccountInfo extends DataRecord {

    public AccountInfo() {
        putValue("id", -1);
        putValue("facebook_id", "");
        putValue("email", "");
        putValue("state", "");
        putValue("state_id", -1);
        putValue("team", "");
        putValue("team_id", -1);
        putValue("is_candidate", -1);
        putValue("type", -1);
        putValue("credits", -1);
        putValue("activity_points", -1);
        putValue("device_udid", "");
        putValue("UserTeams", new ArrayOfUserTeams());
        putValue("UserBadges", new ArrayOfUserBadges());
        putValue("UserFollows", new ArrayOfUserFollows());
    }
}
