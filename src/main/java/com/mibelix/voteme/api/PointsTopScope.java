/*
 * Scopes for points rankings: state, country or friends.
 */
package com.mibelix.voteme.api;

public enum PointsTopScope {
    state,
    country,
    friends
}
