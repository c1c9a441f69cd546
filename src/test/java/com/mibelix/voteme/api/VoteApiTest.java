/*
 * Checks how VoteApi turns the server's replies into typed records, against data reset before each
 * test. The cases cover flat records mixing ints and strings, a list of nested records, and a
 * login reply that bundles several results. Two failure modes are also covered: an error status
 * from the server and an unreachable server. After a call, getError holds the last failure reason
 * and is empty after a success. Depending on the return type, a failed call answers null, -1 or
 * false.
 */
package com.mibelix.voteme.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mibelix.voteme.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** VoteApi against the server stand-in (seed: users 2-5, real candidates 101-103). */
@RunWith(RobolectricTestRunner.class)
public class VoteApiTest {

    /**
     * One shared instance, so getError carries over between calls; every check of it directly
     * follows the call it is about.
     */
    private final VoteApi api = VoteApi.getInstance();

    @Before
    public void setUp() {
        TestSupport.startHost();
        standin.VoteServer.reset();
    }

    @Test
    public void recordWithIntsAndStrings() {
        AccountResult result = api.getRealAccountInfo(101);
        AccountInfo info = result.getAccountInfo();
        assertEquals(101, info.getValue("id"));
        assertEquals(12, info.getValue("activity_points"));
        assertEquals("200000101", info.getValue("facebook_id"));
        assertEquals("Harbor Party", info.getValue("team"));
        assertEquals("Helen Ward", result.getAccountMetadata().getValue("name"));
        assertEquals("Former mayor.", result.getAccountMetadata().getValue("bio"));
    }

    @Test
    public void nestedList() {
        // Three TopUser records come back in place order; getPointsTopCount with the same user,
        // type and scope must agree with that size.
        ArrayOfTopUsers top = api.getPointsTop(2, VoteType.social, PointsTopScope.country, 0, 7, "small");
        assertEquals(3, top.size());
        TopUser first = (TopUser) top.get(0);
        assertEquals("Owen Brooks", first.getName());
        assertEquals(480, first.getActivityPoints());
        assertEquals(1, first.getPlace());
        assertEquals("Lone Star", first.getParty());
        assertEquals("Ravi Patel", ((TopUser) top.get(2)).getName());
        assertEquals(3, api.getPointsTopCount(2, VoteType.social, PointsTopScope.country));
    }

    @Test
    public void bundleOfResults() {
        // One login call returns a bundle keyed by method name, each value cast to its own result
        // type; the badge list sits inside the account info under UserBadges.
        FullAccountResponse login = api.login(2, "small", "55x55");
        AccountResult account = (AccountResult) login.getValue("GetAccountInfo");
        assertEquals("Dana Lee", account.getAccountMetadata().getValue("name"));
        ArrayOfUserBadges badges = (ArrayOfUserBadges) account.getAccountInfo().getValue("UserBadges");
        assertEquals(3, badges.size());
        assertEquals(2, ((UserBadge) badges.get(1)).getBadgeCount());
        PlaceStats stats = (PlaceStats) ((AccountStatsResult) login.getValue("GetAccountStats")).getValue("account_stats");
        assertEquals(2, stats.getValue("total_place"));
        ArrayOfTopUsers country = ((TopUsersResult) login.getValue("GetPointsTopCountry")).getTopUsers();
        assertEquals("Owen Brooks", ((TopUser) country.get(0)).getName());
        ArrayOfVoteTopUsers real = ((VoteTopUsersResult) login.getValue("GetVoteTopReal")).getVoteTopUsers();
        assertEquals(3, real.size());
        assertEquals("Blue Wave", ((PartyInfoResponse) login.getValue("GetPartyInfo")).getValue("party_name"));
    }

    @Test
    public void statusErrorLeavesMessage() {
        // An error status gives null and leaves the server's message in getError.
        assertNull(api.getAccountStats(999));
        assertEquals("Unknown user 999", api.getError());
        // A second registration is refused but still names the account.
        UserPointsResponse again = api.register("100000002", "Dana Lee", "udid");
        assertEquals(2, again.getUserId());
        assertEquals("Already registered", api.getError());
    }

    @Test
    public void serverDownGivesFailureValueAndReason() {
        // With the server stopped, each call reports the underlying exception text in getError;
        // the finally restarts it so later tests are unaffected even when an assertion fails.
        standin.VoteServer.stop();
        try {
            assertNull(api.getStates());
            assertTrue(api.getError(), api.getError().contains("ConnectException"));
            // Int and boolean calls answer -1 and false instead of throwing.
            assertEquals(-1, api.getVoteTopCount(2, VoteType.real, PointsTopScope.country));
            assertFalse(api.followAccount(2, 3, ListAction.add));
            assertTrue(api.getError(), api.getError().contains("Connection refused"));
        } finally {
            standin.VoteServer.start();
        }
        // After the restart a successful call lists 5 states and resets getError to an empty
        // string.
        assertEquals(5, api.getStates().size());
        assertEquals("", api.getError());
    }
}
