/*
 * Response holding a TopUsers key seeded with a new ArrayOfTopUsers, which the getter casts back.
 */
package com.mibelix.voteme.api;

public class TopUsersResult extends BaseResponse {
    public TopUsersResult() {
        putValue("TopUsers", new ArrayOfTopUsers());
    }

    public final ArrayOfTopUsers getTopUsers() { return (ArrayOfTopUsers) getValue("TopUsers"); }
}
