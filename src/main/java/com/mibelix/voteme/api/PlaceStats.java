/*
 * Holds team count and total, state and friends places, each defaulting to -1.
 */
package com.mibelix.voteme.api;

/**
 * Place stats for user
 */
public class PlaceStats extends DataRecord {

    public PlaceStats() {
        putValue("team_count", -1);
        putValue("total_place", -1);
        putValue("state_place", -1);
        putValue("friends_place", -1);
    }
}
