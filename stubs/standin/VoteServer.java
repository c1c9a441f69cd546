// Stand-in for the app's server at api.service.example:3086, which is not to be had: a small
// in-memory SOAP server (the JDK's com.sun.net.httpserver on 127.0.0.1:3086) answering every
// operation VoteApi calls. Its state is seeded from stubs/data.json and changed by what the app
// sends. It also serves one plain placeholder picture for every /pictures/ address it names.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class VoteServer {
    public static final int PORT = 3086;
    public static final String DATA_FILE = "stubs/data.json";
    private static final String NS = "http://api.service.example:3086";
    private static final String PICTURES = NS + "/pictures/";
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAADcAAAA3CAIAAAAnuUURAAAAQklEQVR42u3OAQkAAAgDsOczkbGMaA2FwQIs1XNfLC"
            + "0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLS0tLZ8vFyxGFRIXZuhTAAAAAElFTkSuQmCC");

    private static HttpServer server;
    /** Guards the state; start and stop hold the class lock instead, so stop never waits on an answer. */
    private static final Object STATE = new Object();

    private static final class User {
        int id, stateId = -1, isCandidate, points, teamId = -1;
        String facebookId, name, email = "", city = "", partyStatus = "", bio = "", program = "";
        String facebook = "", twitter = "", linkedin = "", udid = "";
        Map<Integer, Integer> badges = new TreeMap<Integer, Integer>(), items = new TreeMap<Integer, Integer>();
        Map<String, Integer> purchases = new TreeMap<String, Integer>();
        Map<Integer, Long> follows = new LinkedHashMap<Integer, Long>();
        Set<Integer> likes = new HashSet<Integer>(), votes = new HashSet<Integer>();
        Set<String> photoLikes = new HashSet<String>(), friends = new HashSet<String>();
        List<String> photos = new ArrayList<String>();
        List<Event> log = new ArrayList<Event>();
    }

    private static final class Candidate {
        int id, votes;
        String facebookId, name, party, bio;
    }

    private static final class Event {
        int id, points, total;
        long time;
        String name;
        boolean seen;
    }

    private static final class Invite {
        int id, from, to;
    }

    private static Map<Integer, User> users;
    private static Map<Integer, Candidate> candidates;
    private static Map<Integer, String> states, teams;
    private static List<Invite> invites;
    private static JSONObject data;
    private static int nextId, nextEvent;

    private VoteServer() {
    }

    /**
     * Starts the server unless it runs already; safe to call again. A port already bound (the server
     * started from another class loader) counts as running.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        if (users == null) {
            reset();
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", VoteServer::serve);
            s.start();
            server = s;
        } catch (BindException e) {
            // already running
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Stops a server this class started (calls then fail with a connection error). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Drops all changes: the state is seeded again from the data file. */
    public static void reset() {
        synchronized (STATE) {
            seed();
        }
    }

    private static void seed() {
        try {
            data = new JSONObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), "UTF-8"));
            users = new LinkedHashMap<Integer, User>();
            candidates = new LinkedHashMap<Integer, Candidate>();
            states = new LinkedHashMap<Integer, String>();
            teams = new TreeMap<Integer, String>();
            invites = new ArrayList<Invite>();
            nextId = 0;
            nextEvent = 1;
            JSONArray list = data.getJSONArray("states");
            for (int i = 0; i < list.length(); i++) {
                states.put(list.getJSONObject(i).getInt("id"), list.getJSONObject(i).getString("name"));
            }
            list = data.getJSONArray("users");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                User u = newUser(o.getInt("id"), o.getString("facebook_id"), o.getString("name"));
                u.email = o.optString("email");
                u.stateId = o.optInt("state_id", -1);
                u.city = o.optString("city");
                u.isCandidate = o.optInt("is_candidate");
                u.points = o.optInt("activity_points");
                u.teamId = o.optInt("team_id", -1);
                if (u.teamId > 0) {
                    teams.put(u.teamId, o.optString("team"));
                }
                u.partyStatus = o.optString("party_status");
                u.bio = o.optString("bio");
                u.program = o.optString("program");
                u.facebook = o.optString("facebook");
                u.twitter = o.optString("twitter");
                u.linkedin = o.optString("linkedin");
                JSONObject badges = o.optJSONObject("badges");
                for (Iterator<String> k = badges == null ? Collections.<String>emptyIterator() : badges.keys(); k.hasNext();) {
                    String key = k.next();
                    u.badges.put(Integer.valueOf(key), badges.getInt(key));
                }
            }
            list = data.getJSONArray("real_candidates");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                Candidate c = new Candidate();
                c.id = o.getInt("id");
                c.facebookId = o.getString("facebook_id");
                c.name = o.getString("name");
                c.party = o.optString("party");
                c.votes = o.optInt("votes");
                c.bio = o.optString("bio");
                candidates.put(c.id, c);
                nextId = Math.max(nextId, c.id);
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot read " + DATA_FILE, e);
        }
    }

    private static User newUser(int id, String facebookId, String name) throws Exception {
        User u = new User();
        u.id = id;
        u.facebookId = facebookId;
        u.name = name;
        JSONObject items = data.optJSONObject("items");
        for (Iterator<String> k = items == null ? Collections.<String>emptyIterator() : items.keys(); k.hasNext();) {
            String key = k.next();
            u.items.put(Integer.valueOf(key), items.getInt(key));
        }
        JSONObject facebook = data.getJSONObject("facebook");
        if (facebookId.equals(facebook.getJSONObject("me").getString("id"))) {
            JSONArray friends = facebook.getJSONArray("friends");
            for (int i = 0; i < friends.length(); i++) {
                u.friends.add(friends.getString(i));
            }
        }
        users.put(id, u);
        nextId = Math.max(nextId, id);
        return u;
    }

    private static void serve(HttpExchange exchange) {
        try {
            byte[] body;
            int code = 200;
            if (exchange.getRequestURI().getPath().startsWith("/pictures/")) {
                body = PICTURE;
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                String xml;
                try {
                    synchronized (STATE) {
                        xml = answer(exchange.getRequestBody());
                    }
                } catch (Exception e) {
                    code = 500;
                    xml = envelope("<v:Fault><faultcode>v:Server</faultcode><faultstring>" + esc(e.toString())
                            + "</faultstring></v:Fault>");
                }
                body = xml.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
            }
            exchange.sendResponseHeaders(code, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            exchange.close();
        }
    }

    // ---- request reading

    /** The request's parameters: name to text, or for a parameter with child elements, a map of them. */
    private static Map<String, List<Object>> p;

    private static String answer(InputStream in) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xp = factory.newPullParser();
        xp.setInput(in, "UTF-8");
        // Any element named Body is taken whatever its namespace, and header entries are skipped
        // unread. A SOAP 1.1 server answers a wrong envelope namespace with a VersionMismatch
        // fault and faults on a mustUnderstand header it does not know; neither happens here.
        while (!(xp.next() == XmlPullParser.START_TAG && "Body".equals(xp.getName()))) {
            if (xp.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new IllegalArgumentException("No SOAP Body");
            }
        }
        xp.nextTag();
        String op = xp.getName();
        p = (Map<String, List<Object>>) read(xp);
        String content;
        try {
            content = operation(op);
        } catch (Failure f) {
            content = t("status", "error") + t("message", f.getMessage()) + f.extra;
        }
        return envelope("<" + op + "Response xmlns=\"" + NS + "\"><content>" + content + "</content></" + op
                + "Response>");
    }

    private static Object read(XmlPullParser xp) throws Exception {
        StringBuilder text = new StringBuilder();
        Map<String, List<Object>> children = new LinkedHashMap<String, List<Object>>();
        while (xp.next() != XmlPullParser.END_TAG) {
            if (xp.getEventType() == XmlPullParser.START_TAG) {
                String name = xp.getName();
                if (!children.containsKey(name)) {
                    children.put(name, new ArrayList<Object>());
                }
                children.get(name).add(read(xp));
            } else if (xp.getEventType() == XmlPullParser.TEXT) {
                text.append(xp.getText());
            }
        }
        return children.isEmpty() ? text.toString() : children;
    }

    private static String str(String name) {
        List<Object> values = p.get(name);
        return values == null || !(values.get(0) instanceof String) ? "" : (String) values.get(0);
    }

    private static int num(String name) {
        return Integer.parseInt(str(name).trim());
    }

    private static Map<String, List<Object>> map(String name) {
        List<Object> values = p.get(name);
        return values == null || !(values.get(0) instanceof Map) ? new HashMap<String, List<Object>>()
                : (Map<String, List<Object>>) values.get(0);
    }

    /** An answer with status error; extra holds content keys sent with it. */
    private static final class Failure extends Exception {
        final String extra;

        Failure(String message, String extra) {
            super(message);
            this.extra = extra;
        }
    }

    private static void fail(String message) throws Failure {
        throw new Failure(message, "");
    }

    private static User user(int id) throws Failure {
        User u = users.get(id);
        if (u == null) {
            fail("Unknown user " + id);
        }
        return u;
    }

    // ---- operations

    private static String operation(String op) throws Exception {
        if (op.equals("GetStates")) {
            StringBuilder list = new StringBuilder();
            for (Map.Entry<Integer, String> s : states.entrySet()) {
                list.append(x("State", t("id", s.getKey()) + t("name", s.getValue())));
            }
            return ok() + x("States", list.toString());
        } else if (op.equals("GetHelpInfo")) {
            return ok() + t("info_content", data.getString("help_info"));
        } else if (op.equals("Registration")) {
            return register();
        } else if (op.equals("GetRealAccountInfo") && candidates.containsKey(num("user_id"))) {
            Candidate c = candidates.get(num("user_id"));
            return ok() + x("account_info", t("id", c.id) + t("facebook_id", c.facebookId) + t("email", "")
                    + t("state", "") + t("state_id", -1) + t("team", c.party) + t("team_id", -1) + t("is_candidate", 1)
                    + t("type", 1) + t("credits", 0) + t("activity_points", c.votes) + t("device_udid", "")
                    + x("UserTeams", "") + x("UserBadges", "") + x("UserFollows", ""))
                    + x("account_metadata", t("name", c.name) + t("city", "") + t("bio", c.bio) + t("program", "")
                    + t("facebook", "") + t("twitter", "") + t("linkedin", ""))
                    + pictures(c.id);
        }
        User u = user(num("user_id"));
        if (op.equals("Login")) {
            return ok() + bundle(u) + section("GetPointsTopCountry", pointsTop(u, "country"))
                    + section("GetPointsTopState", pointsTop(u, "state"))
                    + section("GetPointsTopFriends", pointsTop(u, "friends"))
                    + section("GetVoteTopReal", voteTop(u, 0, 7));
        } else if (op.equals("GetAccountMacroInfo")) {
            return ok() + bundle(u);
        } else if (op.equals("GetRealAccountInfo")) {
            return ok() + accountInfo(u);
        } else if (op.equals("GetAccountStats")) {
            return ok() + stats(u);
        } else if (op.equals("CheckForInvites")) {
            return ok() + invites(u);
        } else if (op.equals("GetPointsChange")) {
            return ok() + pointsChange(u);
        } else if (op.equals("GetWatchedAccounts")) {
            return ok() + watchList(u);
        } else if (op.equals("GetPartyInfo")) {
            return ok() + partyInfo(u);
        } else if (op.equals("SearchFriends")) {
            return ok() + findedUsers(friends(u));
        } else if (op.equals("GetPointsLog")) {
            StringBuilder list = new StringBuilder();
            for (Event e : u.log) {
                list.append(x("PointLog", t("points_name", e.name) + t("points", e.points) + t("new_points", e.total)
                        + t("logdate", e.time) + t("points_text", String.format("%+d points: %s", e.points,
                        e.name.replace('_', ' ')))));
            }
            return ok() + x("PointsLog", list.toString());
        } else if (op.equals("GetUserItems")) {
            return ok() + items(u);
        } else if (op.equals("GetPromotionMacroInfo")) {
            StringBuilder list = new StringBuilder();
            for (Map.Entry<String, Integer> e : u.purchases.entrySet()) {
                list.append(x("UserPurchase", t("product_id", e.getKey()) + t("count", e.getValue())));
            }
            return ok() + section("GetUserItems", items(u)) + section("GetUserPurchases", x("Purchases", list.toString()));
        } else if (op.equals("GetVoteTop")) {
            return ok() + voteTop(u, num("page_number"), num("rows_per_page"));
        } else if (op.equals("GetVoteTopCount")) {
            return ok() + t("count", candidates.size());
        } else if (op.equals("GetPointsTop")) {
            return ok() + topUsers(socialList(u, str("filter")), num("page_number"), num("rows_per_page"));
        } else if (op.equals("GetPointsTopCount")) {
            return ok() + t("count", socialList(u, str("filter")).size());
        } else if (op.equals("SetAccountInfo")) {
            return ok() + setAccountInfo(u);
        } else if (op.equals("VoteForCandidate")) {
            Candidate c = candidates.get(num("candidate_id"));
            if (c == null) {
                fail("Unknown candidate " + str("candidate_id"));
            }
            if (!u.votes.add(c.id)) {
                fail("You have already voted for " + c.name);
            }
            c.votes++;
            return ok() + award(u, "real_vote", 10, true);
        } else if (op.equals("LikeAccount")) {
            User liked = user(num("liked_user_id"));
            if (!u.likes.add(liked.id)) {
                fail("You already like " + liked.name);
            }
            award(u, "social_vote", 5, true);
            return ok();
        } else if (op.equals("LikePhoto")) {
            User owner = user(num("liked_user_id"));
            if (!u.photoLikes.add(owner.id + "/" + str("photo_id"))) {
                fail("You already like this photo");
            }
            award(owner, "like_your_photo", 2, false);
            return ok() + award(u, "like_photo", 2, true);
        } else if (op.equals("AddBadgeToUser")) {
            User badged = user(num("badged_user_id"));
            int badge = num("badge_id");
            Integer left = u.items.get(badge);
            if (badge > 1) {
                if (left == null || left <= 0) {
                    fail("No badges of this kind left to give");
                }
                u.items.put(badge, left - 1);
            }
            Integer count = badged.badges.get(badge);
            badged.badges.put(badge, count == null ? 1 : count + 1);
            award(badged, "user_add_badge", 5, false);
            return ok() + award(u, "add_badge", 5, true);
        } else if (op.equals("FollowAccount")) {
            User followed = user(num("follow_id"));
            if (str("direction").equals("add")) {
                u.follows.put(followed.id, now());
            } else {
                u.follows.remove(followed.id);
            }
            return ok();
        } else if (op.equals("InviteToTeam")) {
            User invited = user(num("invited_user_id"));
            for (Iterator<Invite> i = invites.iterator(); i.hasNext();) {
                Invite invite = i.next();
                if (invite.from == u.id && invite.to == invited.id) {
                    i.remove();
                }
            }
            if (str("direction").equals("add")) {
                if (u.teamId < 0) {
                    fail("Create a party first");
                }
                Invite invite = new Invite();
                invite.id = nextEvent++;
                invite.from = u.id;
                invite.to = invited.id;
                invites.add(invite);
            } else if (invited.teamId == u.teamId) {
                invited.teamId = -1;
            }
            return ok();
        } else if (op.equals("AcceptTeamInvite")) {
            User from = user(num("invited_user_id"));
            Invite found = null;
            for (Invite invite : invites) {
                if (invite.from == from.id && invite.to == u.id) {
                    found = invite;
                }
            }
            if (found == null) {
                fail("No invite from " + from.name);
            }
            invites.remove(found);
            if (!str("direction").equals("accept")) {
                return ok() + t("points", -1) + t("old_points", u.points) + t("new_points", u.points);
            }
            u.teamId = from.teamId;
            award(from, "friend_accept_party_invite", 5, false);
            return ok() + award(u, "accept_party_invite", 10, true);
        } else if (op.equals("CreateTeam")) {
            u.teamId = teams.isEmpty() ? 1 : Collections.max(teams.keySet()) + 1;
            teams.put(u.teamId, str("team_name"));
            return ok() + award(u, "create_party", 20, true) + t("team_id", u.teamId);
        } else if (op.equals("SetPartyStatus")) {
            u.partyStatus = str("status_text");
            return ok() + award(u, "set_party_status", 5, true);
        } else if (op.equals("AddPhoto")) {
            u.photos.add(str("photo_id"));
            boolean first = u.photos.size() == 1;
            return ok() + award(u, first ? "add_first_photo" : "add_photo", first ? 20 : 5, true)
                    + t("is_first", first ? 1 : 0);
        } else if (op.equals("StartCompaign")) {
            u.isCandidate = 1;
            return ok() + award(u, "start_compaign", 30, true);
        } else if (op.equals("AddPoints")) {
            return ok() + award(u, str("points_name"), 5, true);
        } else if (op.equals("ProvideAndroidService")) {
            String product = str("product_id");
            Integer count = u.purchases.get(product);
            u.purchases.put(product, count == null ? 1 : count + 1);
            int badge = product.contains("team_player") ? 3 : product.contains("thank_you") ? 2 : -1;
            if (badge > 0) {
                u.items.put(badge, (u.items.containsKey(badge) ? u.items.get(badge) : 0) + 1);
            }
            return ok() + award(u, product, 20, true);
        } else if (op.equals("UploadFriends")) {
            List<Object> uploaded = map("UploadUsers").get("UploadUser");
            for (Object o : uploaded == null ? new ArrayList<Object>() : uploaded) {
                if (o instanceof Map) {
                    u.friends.add((String) ((Map<String, List<Object>>) o).get("user_data").get(0));
                }
            }
            return ok();
        }
        throw new IllegalArgumentException("Unknown operation " + op);
    }

    private static String register() throws Exception {
        String facebookId = str("facebook_id");
        for (User u : users.values()) {
            if (u.facebookId.equals(facebookId)) {
                throw new Failure("Already registered", t("points", -1) + t("old_points", u.points)
                        + t("new_points", u.points) + t("user_id", u.id) + t("is_candidate", u.isCandidate) + t("name", u.name));
            }
        }
        User u = newUser(nextId + 1, facebookId, str("name"));
        u.udid = str("udid");
        String points = award(u, "reg", data.optInt("registration_points"), true);
        return ok() + points + t("user_id", u.id) + t("is_candidate", u.isCandidate) + t("name", u.name);
    }

    /** Adds points to u, logs them and gives the PointsResponse keys. */
    private static String award(User u, String name, int points, boolean seen) {
        Event e = new Event();
        e.id = nextEvent++;
        e.name = name;
        e.points = points;
        e.total = u.points + points;
        e.time = now();
        e.seen = seen;
        u.log.add(e);
        u.points = e.total;
        return t("points", points) + t("old_points", e.total - points) + t("new_points", e.total);
    }

    private static String setAccountInfo(User u) {
        StringBuilder list = new StringBuilder();
        Map<String, List<Object>> info = map("account_info");
        if (info.containsKey("state_id")) {
            int stateId = Integer.parseInt(((String) info.get("state_id").get(0)).trim());
            if (stateId != u.stateId) {
                u.stateId = stateId;
                list.append(point(u, "state_id"));
            }
        }
        Map<String, List<Object>> meta = map("account_metadata");
        for (String key : meta.keySet()) {
            String value = meta.get(key).get(0) instanceof String ? (String) meta.get(key).get(0) : "";
            String old = profileValue(u, key);
            if (old == null || old.equals(value)) {
                continue;
            }
            if (key.equals("name")) u.name = value;
            else if (key.equals("city")) u.city = value;
            else if (key.equals("bio")) u.bio = value;
            else if (key.equals("program")) u.program = value;
            else if (key.equals("facebook")) u.facebook = value;
            else if (key.equals("twitter")) u.twitter = value;
            else u.linkedin = value;
            if (!key.equals("name")) {
                list.append(point(u, old.length() == 0 ? key : key + "_update"));
            }
        }
        return x("Points", list.toString());
    }

    private static String point(User u, String name) {
        award(u, name, 5, true);
        return x("Point", t("points_name", name) + t("points", 5) + t("new_points", u.points));
    }

    private static String profileValue(User u, String key) {
        return key.equals("name") ? u.name : key.equals("city") ? u.city : key.equals("bio") ? u.bio
                : key.equals("program") ? u.program : key.equals("facebook") ? u.facebook
                : key.equals("twitter") ? u.twitter : key.equals("linkedin") ? u.linkedin : null;
    }

    // ---- answer parts

    private static String bundle(User u) {
        return section("GetAccountInfo", accountInfo(u)) + section("GetAccountStats", stats(u))
                + section("CheckForInvites", invites(u)) + section("GetPointsChange", pointsChange(u))
                + section("GetWatchedAccounts", watchList(u)) + section("GetPartyInfo", partyInfo(u))
                + section("SearchFriends", findedUsers(friends(u))) + section("GetPhotos", photos(u));
    }

    private static String accountInfo(User u) {
        StringBuilder badges = new StringBuilder();
        for (Map.Entry<Integer, Integer> b : u.badges.entrySet()) {
            badges.append(x("UserBadge", t("badge_id", b.getKey()) + t("badge_count", b.getValue())));
        }
        StringBuilder follows = new StringBuilder();
        for (Integer id : u.follows.keySet()) {
            follows.append(x("UserFollow", t("user_id", id)));
        }
        String state = states.containsKey(u.stateId) ? states.get(u.stateId) : "";
        return x("account_info", t("id", u.id) + t("facebook_id", u.facebookId) + t("email", u.email)
                + t("state", state) + t("state_id", u.stateId) + t("team", team(u)) + t("team_id", u.teamId)
                + t("is_candidate", u.isCandidate) + t("type", 0) + t("credits", 0) + t("activity_points", u.points)
                + t("device_udid", u.udid) + userTeams(u) + x("UserBadges", badges.toString())
                + x("UserFollows", follows.toString()))
                + x("account_metadata", t("name", u.name) + t("city", u.city) + t("bio", u.bio)
                + t("program", u.program) + t("facebook", u.facebook) + t("twitter", u.twitter)
                + t("linkedin", u.linkedin))
                + pictures(u.id);
    }

    private static String pictures(int id) {
        String url = PICTURES + id + ".png";
        return x("account_pictures", t("small", url) + t("normal", url) + t("large", url) + t("square", url));
    }

    private static String stats(User u) {
        List<User> all = new ArrayList<User>(users.values());
        List<User> state = new ArrayList<User>();
        List<User> team = new ArrayList<User>();
        for (User v : all) {
            if (v.stateId == u.stateId) state.add(v);
            if (u.teamId > 0 && v.teamId == u.teamId) team.add(v);
        }
        List<User> friends = friends(u);
        friends.add(u);
        return x("account_stats", t("team_count", team.size()) + t("total_place", place(all, u))
                + t("state_place", place(state, u)) + t("friends_place", place(friends, u)));
    }

    private static int place(List<User> list, User u) {
        int place = 1;
        for (User v : list) {
            if (v.points > u.points) place++;
        }
        return place;
    }

    private static String invites(User u) {
        StringBuilder list = new StringBuilder();
        for (Invite i : invites) {
            if (i.to == u.id) {
                User from = users.get(i.from);
                list.append(x("Invite", t("id", i.id) + t("account_id", i.from) + t("invited_account_id", i.to)
                        + t("invite_type_id", 1) + t("invite_type", "party") + t("who_invite", from.name)
                        + t("team_name", team(from))));
            }
        }
        return x("Invites", list.toString());
    }

    /** Points others gave u since u last asked. */
    private static String pointsChange(User u) {
        StringBuilder list = new StringBuilder();
        for (Event e : u.log) {
            if (!e.seen) {
                e.seen = true;
                list.append(x("Point", t("points_name", e.name) + t("points", e.points) + t("new_points", e.total)));
            }
        }
        return x("Points", list.toString());
    }

    /** One entry for each followed user, then one for each of their points events, newest first. */
    private static String watchList(User u) {
        List<Object[]> entries = new ArrayList<Object[]>();
        for (Map.Entry<Integer, Long> f : u.follows.entrySet()) {
            User v = users.get(f.getKey());
            entries.add(new Object[] {f.getValue(), v.id, v, v.name + " has " + v.points + " points", v.points});
            for (Event e : v.log) {
                entries.add(new Object[] {e.time, e.id, v, v.name + ": " + e.name.replace('_', ' '), e.points});
            }
        }
        Collections.sort(entries, (a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        StringBuilder list = new StringBuilder();
        for (Object[] e : entries) {
            User v = (User) e[2];
            list.append(x("ListEntry", t("entry_id", e[1]) + t("entry_date", e[0]) + t("entry_text", e[3])
                    + t("entry_account_id", v.id) + t("entry_point", e[4]) + t("picture_url", PICTURES + v.id + ".png")
                    + t("account_id", v.id)));
        }
        return x("WatchList", list.toString());
    }

    private static String partyInfo(User u) {
        List<User> members = new ArrayList<User>();
        for (User v : users.values()) {
            if (u.teamId > 0 && v.teamId == u.teamId && v != u) members.add(v);
        }
        return t("party_name", team(u)) + t("party_status", u.partyStatus) + findedUsers(members);
    }

    private static String findedUsers(List<User> list) {
        StringBuilder s = new StringBuilder();
        for (User v : list) {
            String state = states.containsKey(v.stateId) ? states.get(v.stateId) : "";
            s.append(x("FindedUser", t("user_id", v.id) + t("facebook_id", v.facebookId) + t("state", state)
                    + t("city", v.city) + t("name", v.name) + t("picture_url", PICTURES + v.id + ".png") + userTeams(v)));
        }
        return x("FindedUsers", s.toString());
    }

    private static String photos(User u) {
        StringBuilder list = new StringBuilder();
        for (String id : u.photos) {
            list.append(x("Photo", t("photo_id", id) + t("picture_url", PICTURES + id + ".png")));
        }
        return x("Photos", list.toString());
    }

    private static String items(User u) {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<Integer, Integer> i : u.items.entrySet()) {
            list.append(x("Item", t("user_id", u.id) + t("badge_id", i.getKey()) + t("amount", i.getValue())));
        }
        return x("Items", list.toString());
    }

    private static String userTeams(User u) {
        return x("UserTeams", u.teamId > 0 ? x("UserTeam", t("team_id", u.teamId)) : "");
    }

    private static String team(User u) {
        return teams.containsKey(u.teamId) ? teams.get(u.teamId) : "";
    }

    /** Registered users whose Facebook ids u knows as friends. */
    private static List<User> friends(User u) {
        List<User> list = new ArrayList<User>();
        for (User v : users.values()) {
            if (v != u && u.friends.contains(v.facebookId)) list.add(v);
        }
        return list;
    }

    /** Candidates among the users in the scope (country, state or friends), most points first. */
    private static List<User> socialList(User u, String scope) {
        List<User> list = new ArrayList<User>();
        List<User> friends = friends(u);
        for (User v : users.values()) {
            if (v.isCandidate == 1 && (scope.equals("state") ? v.stateId == u.stateId
                    : !scope.equals("friends") || v == u || friends.contains(v))) {
                list.add(v);
            }
        }
        Collections.sort(list, (a, b) -> b.points - a.points);
        return list;
    }

    private static String pointsTop(User u, String scope) {
        return topUsers(socialList(u, scope), 0, 7);
    }

    private static String topUsers(List<User> list, int page, int rows) {
        StringBuilder s = new StringBuilder();
        for (int i = page * rows; i < list.size() && i < (page + 1) * rows; i++) {
            User v = list.get(i);
            s.append(x("TopUser", t("user_id", v.id) + t("user_type", 0) + t("facebook_id", v.facebookId)
                    + t("name", v.name) + t("party", team(v)) + t("picture_url", PICTURES + v.id + ".png")
                    + t("place", i + 1) + t("activity_points", v.points)));
        }
        return x("TopUsers", s.toString());
    }

    /** The real candidates by votes (the app asks only for these). */
    private static String voteTop(User u, int page, int rows) {
        List<Candidate> list = new ArrayList<Candidate>(candidates.values());
        Collections.sort(list, (a, b) -> b.votes - a.votes);
        StringBuilder s = new StringBuilder();
        for (int i = page * rows; i < list.size() && i < (page + 1) * rows; i++) {
            Candidate c = list.get(i);
            s.append(x("VoteTopUser", t("user_id", c.id) + t("user_type", 0) + t("facebook_id", c.facebookId)
                    + t("name", c.name) + t("party", c.party) + t("picture_url", PICTURES + c.id + ".png")
                    + t("place", i + 1) + t("votes", c.votes) + t("is_vote", u.votes.contains(c.id) ? 1 : 0)));
        }
        return x("VoteTopUsers", s.toString());
    }

    // ---- XML writing

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String ok() {
        return t("status", "ok") + t("message", "");
    }

    private static String section(String name, String content) {
        return x(name, ok() + content);
    }

    private static String t(String name, Object value) {
        return x(name, esc(String.valueOf(value)));
    }

    private static String x(String name, String xml) {
        return "<" + name + ">" + xml + "</" + name + ">";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String envelope(String body) {
        return "<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Body>" + body
                + "</v:Body></v:Envelope>";
    }
}
