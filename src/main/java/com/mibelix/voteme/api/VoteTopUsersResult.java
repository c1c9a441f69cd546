package com.mibelix.voteme.api;

/**
 * Starts with an empty VoteTopUsers list, so the getter does not return null.
 */
public class VoteTopUsersResult extends BaseResponse  {
    public VoteTopUsersResult() {
        super();
        putValue("VoteTopUsers", new ArrayOfVoteTopUsers());
    }

    public final ArrayOfVoteTopUsers getVoteTopUsers() {
        return (ArrayOfVoteTopUsers) getValue("VoteTopUsers");
    }

}
