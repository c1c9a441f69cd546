/*
 * Response holding one sub-result per named call, each key seeded with an empty result object of
 * its type. Only the GetAccountInfo entry has a typed getter, which casts it back to
 * AccountResult.
 */
package com.mibelix.voteme.api;

public class AccountBundleResponse extends BaseResponse {

    public AccountBundleResponse() {
        putValue("GetAccountInfo", new AccountResult());
        putValue("GetAccountStats", new AccountStatsResult());
        putValue("CheckForInvites", new InvitesResult());
        putValue("GetPointsChange", new PointsResult());
        putValue("GetWatchedAccounts", new WatchListResult());
        putValue("GetPartyInfo", new PartyInfoResponse());
        putValue("SearchFriends", new FindedUsersResponse());
        putValue("GetPhotos", new PhotosResult());
    }

    public final AccountResult getAccountInfo() {
        return (AccountResult)getValue("GetAccountInfo");
    }
}
