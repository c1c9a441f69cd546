/*
 * Points response that adds a team_id entry, defaulting to -1.
 */
package com.mibelix.voteme.api;

public class TeamPointsResponse extends PointsResponse {

    public TeamPointsResponse() {
        putValue("team_id", -1);
    }
}
