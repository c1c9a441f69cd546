/*
 * Content holder whose getContentClass names TeamPointsResponse as its content type.
 */
package com.mibelix.voteme.api;

public class TeamPointsType extends ContentHolder {

    @Override
    protected final Class getContentClass() {
        return TeamPointsResponse.class;
    }
}
