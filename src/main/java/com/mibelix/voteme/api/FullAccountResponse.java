/*
 * Response bundling account, stats, invites, points, watch list, points-top and vote-top lists,
 * party, friend search and photo sub-results, each key seeded with an empty object. getAccountInfo
 * casts the GetAccountInfo entry back to AccountResult.
 */
package com.mibelix.voteme.api;

public class FullAccountResponse extends BaseResponse {

    public FullAccountResponse() {
        putValue("GetAccountInfo", new AccountResult());
        putValue("GetAccountStats", new AccountStatsResult());
        putValue("CheckForInvites", new InvitesResult());
        putValue("GetPointsChange", new PointsResult());
        putValue("GetWatchedAccounts", new WatchListResult());

        // Each of the three points-top keys gets its own new TopUsersResult, so they start out as
        // separate objects.
        putValue("GetPointsTopCountry", new TopUsersResult());
        putValue("GetPointsTopState", new TopUsersResult());
        putValue("GetPointsTopFriends", new TopUsersResult());
        putValue("GetVoteTopReal", new VoteTopUsersResult());
        putValue("GetPartyInfo", new PartyInfoResponse());
        putValue("SearchFriends", new FindedUsersResponse());
        putValue("GetPhotos", new PhotosResult());
    }

    public final AccountResult getAccountInfo() {
        return (AccountResult)getValue("GetAccountInfo");
    }
}
