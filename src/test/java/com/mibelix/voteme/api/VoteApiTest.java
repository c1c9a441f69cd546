package com.mibelix.voteme.api;

import static org.junit.Assert.*;

import com.mibelix.voteme.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoteApiTest {

    @Before
    public void setUp() {
        TestSupport.startHost();
        standin.VoteServer.reset();
    }

    private static Object chk(String what, Object o) {
        VoteApi api = VoteApi.getInstance();
        System.out.println("CHK " + what + " -> " + o + " err=[" + api.getError() + "]");
        assertNotNull(what + " " + api.getError(), o);
        return o;
    }

    @Test
    public void scratchLoop() {
        VoteApi api = VoteApi.getInstance();
        int bad = 0;
        for (int i = 0; i < 400; i++) {
            if (api.getVoteTop(2, VoteType.real, PointsTopScope.country, 0, 7, "55x55") == null) {
                bad++;
                System.out.println("CHK fail " + i + " " + api.getError());
            }
        }
        System.out.println("CHK bad=" + bad);
    }

    @Test
    public void scratchRaw() throws Exception {
        int bad = 0;
        for (int i = 0; i < 400; i++) {
            a.a.b.d r = new a.a.b.d("http://api.service.example:3086", "GetStates");
            a.a.b.b env = new a.a.b.b();
            env.b = r;
            env.a("http://api.service.example:3086", "GetStatesResponse", StatesRef.class);
            try {
                new a.a.a.c("http://api.service.example:3086/v12/api/GetStates").a("x", env);
            } catch (Exception e) {
                bad++;
                System.out.println("CHK fail " + i);
                e.printStackTrace(System.out);
            }
        }
        System.out.println("CHK bad=" + bad);
    }

    @Test
    public void scratchAll() {
        VoteApi api = VoteApi.getInstance();
        chk("getStates", api.getStates());
        chk("getHelpInfo", api.getHelpInfo());
        UserPointsResponse reg = (UserPointsResponse) chk("register", api.register("100000001", "Sam Carter", "udid-1"));
        int me = reg.getUserId();
        System.out.println("CHK me=" + me + " new=" + reg.getNewPoints() + " pts=" + reg.getPoints());
        FullAccountResponse login = (FullAccountResponse) chk("login", api.login(me, "small", "55x55"));
        chk("getVoteTopCount", api.getVoteTopCount(me, VoteType.real, PointsTopScope.country) == -1 ? null : 1);
        DataRecord info = new DataRecord();
        info.putValue("state_id", 2);
        DataRecord meta = new DataRecord();
        meta.putValue("city", "Reno");
        chk("setAccountInfo", api.setAccountInfo(me, "100000001", info, meta));
        chk("getVoteTop", api.getVoteTop(me, VoteType.real, PointsTopScope.country, 0, 7, "55x55"));
        chk("getRealAccountInfo", api.getRealAccountInfo(101));
        chk("getAccountMacroInfo", api.getAccountMacroInfo(me, "small"));
        chk("voteForCandidate", api.voteForCandidate(me, 101));
        chk("addBadgeToUser", api.addBadgeToUser(me, 2, 2));
        chk("likePhoto", api.likePhoto(me, 2, "9101"));
        ArrayOfUploadUsers up = new ArrayOfUploadUsers();
        UploadUser uu = new UploadUser();
        uu.setUserData("100000005");
        up.addParcelable(uu);
        chk("uploadFriends", api.uploadFriends(me, up) ? 1 : null);
        chk("followAccount", api.followAccount(me, 2, ListAction.add) ? 1 : null);
        chk("createTeam", api.createTeam(me, "Sun Party"));
        chk("inviteToTeam", api.inviteToTeam(me, 4, true) ? 1 : null);
        chk("checkForInvites", api.checkForInvites(4));
        chk("acceptTeamInvite", api.acceptTeamInvite(4, me, true));
        chk("getPointsTopCount", api.getPointsTopCount(me, VoteType.social, PointsTopScope.country) == -1 ? null : 1);
        chk("getPointsTop", api.getPointsTop(me, VoteType.social, PointsTopScope.country, 0, 1, null));
        chk("getAccountStats", api.getAccountStats(me));
        chk("likeAccount", api.likeAccount(me, 2) ? 1 : null);
        chk("getPartyInfo", api.getPartyInfo(me, "small"));
        chk("getPointsChange", api.getPointsChange(me));
        chk("setPartyStatus", api.setPartyStatus(me, "Go"));
        chk("searchFriends", api.searchFriends(me, "small"));
        chk("getUserItems", api.getUserItems(me));
        chk("getPromotionMacroInfo", api.getPromotionMacroInfo(me));
        chk("addPhoto", api.addPhoto(me, "p1"));
        chk("startCompaign", api.startCompaign(me));
        chk("provideAndroidService", api.provideAndroidService(me, "android.test.purchased"));
        chk("getPointsLog", api.getPointsLog(me));
        chk("getWatchedAccounts", api.getWatchedAccounts(me, "small"));
        chk("addPoints", api.addPoints(me, "share_photo"));
    }
}
