/*
 * Client for a remote web service. Each public request method builds a request signed with a key
 * and the current Unix time, adds its own parameters, sends it, and turns the reply into a typed
 * result. The flow is the same in every request method: createRequest adds the pass and unixtime
 * properties, the method adds its parameters, createEnvelope wraps the request, the method
 * registers the element names and classes it expects, and execute sends it and returns the object
 * read back from the envelope. That object is checked with instanceof, its content is cast, and
 * its status is compared with ResultStatus.ok and ResultStatus.error. Exceptions are caught
 * instead of being thrown to the caller, so failures come back as -1, false or null, with a
 * message in lastError that getError returns.
 */
package com.mibelix.voteme.api;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The only mutable state is lastError, and every instance method is synchronized on the object.
 * The helpers createEnvelope, createRequest, execute and md5Hex are static and keep no state, so
 * each call builds its own request, envelope and transport from scratch. One request method and a
 * following getError on the same object therefore see a consistent lastError unless another thread
 * calls a request method in between.
 */
public final class VoteApi
{
    /**
     * Stays null until the first getInstance call creates the shared object, and is never reset
     * afterwards.
     */
    private static VoteApi instance = null;
    /**
     * A constant null, so execute always builds its transport from the URL alone and the proxy
     * branch is never taken.
     */
    private static final String proxyHost = null;
    /**
     * Message left by the most recent request call, or the empty string if that call recorded no
     * failure. It is written only while the object's lock is held: by clearError, by setError, and
     * by the error-status branches of the request methods.
     */
    private String lastError = "";

    /**
     * Returns a new object on every call, so no envelope state carries over between requests. The
     * two flags are set to true and a() is called before the request is stored in field b. Callers
     * then register the classes they expect on the returned object and pass that same object to
     * execute, which reads the reply back from it.
     */
    private static a.a.b.b createEnvelope(a.a.b.d request)
    {
        a.a.b.b soapEnvelope = new a.a.b.b();
        soapEnvelope.k = true;
        soapEnvelope.j_3 = true;
        soapEnvelope.a();
        soapEnvelope.b = request;
        return soapEnvelope;
    }

    // Signs every request with an MD5 hash of the shared key and the current Unix time.
    private static a.a.b.d createRequest(String url, String methodName)
    {
        // The first slot holds whole seconds since the Unix epoch, from the integer division of
        // milliseconds by 1000. For example, 1700000000123 ms becomes the string "1700000000". The
        // string concatenation turns the long into decimal text with no padding.
        String[] parts = new String[2];
        parts[0] = "" + System.currentTimeMillis() / 1000;

        // The hash input is the key with the seconds string appended, and the input is built from
        // the stored parts[0] rather than a second clock read. So the pass and unixtime values
        // sent in one request always come from the same second.
        parts[1] = md5Hex(KeyHolder.key + parts[0]);

        // Every caller passes the same namespace string as url and the service operation name as
        // methodName. The caller's own parameters are added to the returned request after the two
        // signing properties.
        a.a.b.d request = new a.a.b.d(url, methodName);
        request.b("pass", parts[1]);
        request.b("unixtime", parts[0]);
        return request;
    }

    /**
     * Creation happens under the class lock, so two threads racing on the first call still get the
     * same object. The class declares no constructor, so the implicit public one can still create
     * other instances, each with its own lastError.
     */
    public static synchronized VoteApi getInstance()
    {
        if (instance == null) {
            instance = new VoteApi();
        }
        return instance;
    }

    /**
     * Sends the prepared envelope and returns the value read back from the envelope's a_3 field
     * once the transport call returns normally. Anything the transport throws is rethrown as is.
     * The request methods catch only Exception, so an Error thrown here reaches their caller
     * instead of being recorded in lastError.
     */
    private static Object execute(String url, a.a.b.b soapenvelope) throws Exception
    {

        a.a.a.c httptransport;
        // Because proxyHost is a null constant, only the single-argument transport constructor is
        // used. The other branch would open an HTTP proxy on port 80 of proxyHost.
        if (proxyHost == null) {
            httptransport = new ProxyHttpTransport(url);
        } else {
            httptransport = new ProxyHttpTransport(new Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHost, 80)), url);
        }

        try {
            // The transport is new for each call, so its d flag is set to false on every request
            // before the exchange.
            httptransport.d = false;
            httptransport.a(url, soapenvelope);
            // The result is read from the envelope, not from the transport call. The caller must
            // therefore pass the same envelope on which it registered its response classes.
            return soapenvelope.a_3;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Hashes the bytes of message in the platform default charset, so the digest of non-ASCII text
     * depends on that setting. The 16 digest bytes become 32 uppercase hex characters. If MD5 is
     * not available, the method returns an empty string instead of throwing, and createRequest
     * sends that value as pass.
     */
    private static String md5Hex (String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF maps a signed byte into the range 0 to 255. Without it,
                // toHexString of a negative byte would give eight digits. For example, byte -1
                // becomes 255, which gives "ff" rather than "ffffffff".
                int num = digest[i]&0xFF;
                String hexNum = Integer.toHexString(num);
                // Values below 16 give a single digit and are left-padded with a zero. For
                // example, 10 gives "a", which becomes "0a", so every byte adds exactly two
                // characters.
                if (hexNum.length()<2) {
                    hexNum = "0" + hexNum;
                }
                buf.append(hexNum);

            }
            // Uppercasing is done once on the whole string, so "0a" is sent as "0A".
            return buf.toString().toUpperCase();
        }
        catch (NoSuchAlgorithmException e) {
            e.getMessage();
            return "";
        }
    }

    /**
     * Stores the exception's toString, which is the class name followed by any message. This
     * replaces whatever the same call may have written earlier.
     */
    private synchronized void setError(Exception exception)
    {
        lastError = exception.toString();
    }

    /**
     * Every request method calls this first. An empty lastError after a call therefore means that
     * call recorded neither an exception nor a server error message.
     */
    private synchronized void clearError()
    {
        lastError = "";
    }

    /**
     * Returns the count on ok status and -1 otherwise. Of the failure cases, only an exception or
     * an error status leaves text in lastError. A reply of another class, or a status that is
     * neither ok nor error, also returns -1 but leaves lastError empty. Callers cannot tell a real
     * count of -1 apart from a failure by the return value alone.
     */
    public final synchronized int getVoteTopCount(int user_id, VoteType persons, PointsTopScope filter)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetVoteTopCount");
            // The user id is boxed to Integer. The two enum arguments are sent as their toString
            // values, so a null persons or filter throws here and is recorded by setError.
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("persons", persons.toString());
            soaprequest.b("filter", filter.toString());
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            // The casts below expect a CountRef whose content is a CountResult, which are the two
            // classes registered here. A reply mapped to another class either skips the checks or
            // throws ClassCastException, and the catch block records that exception.
            soapenvelope.a("http://api.service.example:3086", "GetVoteTopCountResponse", CountRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", CountResult.class);
            // The endpoint string fills "%s/v12/api/%s" with the values of c() and b() read back
            // from the request just built, so it follows whatever createRequest was given.
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            // Any reply that is not a CountRef skips both status checks and falls through to -1
            // with no message recorded.
            if ((obj instanceof CountRef)) {
                CountRef countref = (CountRef)obj;
                if (((CountResult)countref.getContent()).getStatus() == ResultStatus.ok)
                    return ((Integer)((CountResult)countref.getContent()).getValue("count")).intValue();
                if (((CountResult)countref.getContent()).getStatus() == ResultStatus.error)
                    lastError = ((CountResult)countref.getContent()).getMessage();
            }
        } catch (Exception exception) {
            // Any exception from building, sending or reading the reply ends up here, including a
            // null content from getContent, which fails on its first getStatus call.
            setError(exception);
        }
        return -1;
    }

    /**
     * Returns the ArrayOfPoints from a PointsResult on ok status, and null on every other outcome.
     * The two DataRecord arguments are optional; user_id and facebook_id are always added.
     */
    public final synchronized ArrayOfPoints setAccountInfo(int user_id, String facebook_id, DataRecord account_info, DataRecord account_metadata)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "SetAccountInfo");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("facebook_id", facebook_id);
            // The info record is attached only when it is non-null and its d() returns a positive
            // value. Otherwise no account_info property is added at all, rather than an empty one.
            if (account_info != null && account_info.d() > 0){
                // The property gets its name, then the record as its value, then DataRecord.class
                // as its type, and is then added to the request. The metadata block below repeats
                // this with its own name.
                a.a.b.j accountInfoProperty = new a.a.b.j();
                accountInfoProperty.a("account_info");
                accountInfoProperty.b(account_info);
                accountInfoProperty.a(DataRecord.class);
                soaprequest.a(accountInfoProperty);
            }
            // Same rule as the info record: a null record, or one whose d() is zero or less, sends
            // no account_metadata property.
            if (account_metadata != null && account_metadata.d() > 0) {
                a.a.b.j metadataProperty = new a.a.b.j();
                metadataProperty.a("account_metadata");
                metadataProperty.b(account_metadata);
                metadataProperty.a(DataRecord.class);
                soaprequest.a(metadataProperty);
            }
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            // Registers the wrapper, content, array and element classes. On success, getPoints
            // returns the ArrayOfPoints held in the PointsResult. The same four pairs are used by
            // getPointsChange.
            soapenvelope.a("http://api.service.example:3086", "SetAccountInfoResponse", PointsRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", PointsResult.class);
            soapenvelope.a("http://api.service.example:3086", "Points", ArrayOfPoints.class);
            soapenvelope.a("http://api.service.example:3086", "Point", Point.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof PointsRef)) {
                PointsRef pointsref = (PointsRef)obj;
                // The cast to PointsResult is repeated for each status check and for the return,
                // so a different content class fails at the first check and is caught.
                if (((PointsResult)pointsref.getContent()).getStatus() == ResultStatus.ok)
                    return ((PointsResult)pointsref.getContent()).getPoints();
                if (((PointsResult)pointsref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((PointsResult)pointsref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Returns one page of the vote top as an ArrayOfVoteTopUsers, or null on any failure.
     * page_number and rows_per_page are passed through unchecked, so the service alone decides
     * what zero or negative values mean.
     */
    public final synchronized ArrayOfVoteTopUsers getVoteTop(int user_id, VoteType persons, PointsTopScope filter, int page_number, int rows_per_page, String picture_size)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetVoteTop");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("persons", persons.toString());
            soaprequest.b("filter", filter.toString());
            // The paging numbers and picture_size come after the signing properties and the user,
            // persons and filter values, in the same order as in getPointsTop.
            soaprequest.b("page_number", Integer.valueOf(page_number));
            soaprequest.b("rows_per_page", Integer.valueOf(rows_per_page));
            soaprequest.b("picture_size", picture_size);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            // Four classes are registered: the wrapper, the VoteTopUsersResult content, and the
            // array with its element class. getVoteTopUsers on the content supplies the return
            // value.
            soapenvelope.a("http://api.service.example:3086", "GetVoteTopResponse", VoteTopUsersRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", VoteTopUsersResult.class);
            soapenvelope.a("http://api.service.example:3086", "VoteTopUsers", ArrayOfVoteTopUsers.class);
            soapenvelope.a("http://api.service.example:3086", "VoteTopUser", VoteTopUser.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof VoteTopUsersRef)) {
                VoteTopUsersRef votetopusersref = (VoteTopUsersRef)obj;
                if (((VoteTopUsersResult)votetopusersref.getContent()).getStatus() == ResultStatus.ok)
                    return ((VoteTopUsersResult)votetopusersref.getContent()).getVoteTopUsers();
                if (((VoteTopUsersResult)votetopusersref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((VoteTopUsersResult)votetopusersref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Returns the whole AccountResult instead of a single field. Callers read the nested parts
     * from it, and those parts are mapped by the classes registered below.
     */
    public final synchronized AccountResult getRealAccountInfo(int user_id)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetRealAccountInfo");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            // Besides the wrapper and content classes, this registers account_info,
            // account_metadata and account_pictures, plus the team, badge and follow arrays each
            // with its element class.
            soapenvelope.a("http://api.service.example:3086", "GetRealAccountInfoResponse", AccountResultRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", AccountResult.class);
            soapenvelope.a("http://api.service.example:3086", "account_info", AccountInfo.class);
            soapenvelope.a("http://api.service.example:3086", "account_metadata", ProfileData.class);
            soapenvelope.a("http://api.service.example:3086", "account_pictures", ImageSizes.class);
            soapenvelope.a("http://api.service.example:3086", "UserTeams", ArrayOfUserTeams.class);
            soapenvelope.a("http://api.service.example:3086", "UserTeam", UserTeam.class);
            soapenvelope.a("http://api.service.example:3086", "UserBadges", ArrayOfUserBadges.class);
            soapenvelope.a("http://api.service.example:3086", "UserBadge", UserBadge.class);
            soapenvelope.a("http://api.service.example:3086", "UserFollows", ArrayOfUserFollows.class);
            soapenvelope.a("http://api.service.example:3086", "UserFollow", UserFollow.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof AccountResultRef)) {
                AccountResultRef accountresultref = (AccountResultRef)obj;
                // Success returns the content object itself, already cast, so the caller gets the
                // same AccountResult whose status was checked.
                if (((AccountResult)accountresultref.getContent()).getStatus() == ResultStatus.ok)
                    return (AccountResult)accountresultref.getContent();
                if (((AccountResult)accountresultref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((AccountResult)accountresultref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Requests a bundle: one operation whose AccountBundleResponse content contains several named
     * results. The pairs below first name one result class per bundled part, such as
     * GetAccountInfo or GetPhotos, and then the classes nested in those parts.
     */
    public final synchronized AccountBundleResponse getAccountMacroInfo(int user_id, String picture_size)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetAccountMacroInfo");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            // picture_size goes out as the given string and is not checked here.
            soaprequest.b("picture_size", picture_size);
            // time is always the string "0", built by concatenating the long literal 0 onto an
            // empty string.
            soaprequest.b("time", "" + 0L);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "GetAccountMacroInfoResponse", ResponseDataRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", AccountBundleResponse.class);
            // Each operation name in the bundle is paired with the result class that the matching
            // single-operation method uses, for example GetPointsChange with PointsResult, as in
            // getPointsChange.
            soapenvelope.a("http://api.service.example:3086", "GetAccountInfo", AccountResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetAccountStats", AccountStatsResult.class);
            soapenvelope.a("http://api.service.example:3086", "CheckForInvites", InvitesResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetPointsChange", PointsResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetWatchedAccounts", WatchListResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetPartyInfo", PartyInfoResponse.class);
            soapenvelope.a("http://api.service.example:3086", "SearchFriends", FindedUsersResponse.class);
            soapenvelope.a("http://api.service.example:3086", "GetPhotos", PhotosResult.class);
            soapenvelope.a("http://api.service.example:3086", "account_info", AccountInfo.class);
            soapenvelope.a("http://api.service.example:3086", "account_metadata", ProfileData.class);
            soapenvelope.a("http://api.service.example:3086", "account_pictures", ImageSizes.class);
            soapenvelope.a("http://api.service.example:3086", "account_stats", PlaceStats.class);
            soapenvelope.a("http://api.service.example:3086", "UserTeams", ArrayOfUserTeams.class);
            soapenvelope.a("http://api.service.example:3086", "UserTeam", UserTeam.class);
            soapenvelope.a("http://api.service.example:3086", "UserBadges", ArrayOfUserBadges.class);
            soapenvelope.a("http://api.service.example:3086", "UserBadge", UserBadge.class);
            soapenvelope.a("http://api.service.example:3086", "UserFollows", ArrayOfUserFollows.class);
            soapenvelope.a("http://api.service.example:3086", "UserFollow", UserFollow.class);
            soapenvelope.a("http://api.service.example:3086", "Invites", ArrayOfInvites.class);
            soapenvelope.a("http://api.service.example:3086", "Invite", Invite.class);
            soapenvelope.a("http://api.service.example:3086", "Points", ArrayOfPoints.class);
            soapenvelope.a("http://api.service.example:3086", "Point", Point.class);
            soapenvelope.a("http://api.service.example:3086", "WatchList", ArrayOfWatchedItems.class);
            soapenvelope.a("http://api.service.example:3086", "ListEntry", WatchedItem.class);
            soapenvelope.a("http://api.service.example:3086", "FindedUsers", ArrayOfFindedUsers.class);
            soapenvelope.a("http://api.service.example:3086", "FindedUser", FindedUser.class);
            soapenvelope.a("http://api.service.example:3086", "Photos", ArrayOfPhotos.class);
            soapenvelope.a("http://api.service.example:3086", "Photo", Photo.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof ResponseDataRef)) {
                ResponseDataRef responsedataref = (ResponseDataRef)obj;
                // Only the bundle's own status is checked. The statuses of the parts inside it are
                // not examined here, so a returned bundle may still hold parts that reported
                // errors.
                if (((AccountBundleResponse)responsedataref.getContent()).getStatus() == ResultStatus.ok)
                    return (AccountBundleResponse)responsedataref.getContent();
                if (((AccountBundleResponse)responsedataref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((AccountBundleResponse)responsedataref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Uses the same bundle pattern as getAccountMacroInfo with a larger set of parts. It adds the
     * three points-top lists and the vote top, with the TopUsers and VoteTopUsers arrays
     * registered. It sends both picture_size and real_picture_size and fixes time at "0".
     */
    public final synchronized FullAccountResponse login(int user_id, String picture_size, String real_picture_size)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "Login");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("picture_size", picture_size);
            soaprequest.b("real_picture_size", real_picture_size);
            // As in getAccountMacroInfo, time is the fixed string "0", not a stored value.
            soaprequest.b("time", "" + 0L);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "LoginResponse", SummaryRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", FullAccountResponse.class);
            soapenvelope.a("http://api.service.example:3086", "GetAccountInfo", AccountResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetAccountStats", AccountStatsResult.class);
            soapenvelope.a("http://api.service.example:3086", "CheckForInvites", InvitesResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetPointsChange", PointsResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetWatchedAccounts", WatchListResult.class);
            // The country, state and friends top parts all map to TopUsersResult, so a caller
            // distinguishes them only by the part name in the bundle.
            soapenvelope.a("http://api.service.example:3086", "GetPointsTopCountry", TopUsersResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetPointsTopState", TopUsersResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetPointsTopFriends", TopUsersResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetVoteTopReal", VoteTopUsersResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetPartyInfo", PartyInfoResponse.class);
            soapenvelope.a("http://api.service.example:3086", "SearchFriends", FindedUsersResponse.class);
            soapenvelope.a("http://api.service.example:3086", "GetPhotos", PhotosResult.class);
            soapenvelope.a("http://api.service.example:3086", "account_info", AccountInfo.class);
            soapenvelope.a("http://api.service.example:3086", "account_metadata", ProfileData.class);
            soapenvelope.a("http://api.service.example:3086", "account_pictures", ImageSizes.class);
            soapenvelope.a("http://api.service.example:3086", "account_stats", PlaceStats.class);
            soapenvelope.a("http://api.service.example:3086", "UserTeams", ArrayOfUserTeams.class);
            soapenvelope.a("http://api.service.example:3086", "UserTeam", UserTeam.class);
            soapenvelope.a("http://api.service.example:3086", "UserBadges", ArrayOfUserBadges.class);
            soapenvelope.a("http://api.service.example:3086", "UserBadge", UserBadge.class);
            soapenvelope.a("http://api.service.example:3086", "UserFollows", ArrayOfUserFollows.class);
            soapenvelope.a("http://api.service.example:3086", "UserFollow", UserFollow.class);
            soapenvelope.a("http://api.service.example:3086", "Invites", ArrayOfInvites.class);
            soapenvelope.a("http://api.service.example:3086", "Invite", Invite.class);
            soapenvelope.a("http://api.service.example:3086", "Points", ArrayOfPoints.class);
            soapenvelope.a("http://api.service.example:3086", "Point", Point.class);
            soapenvelope.a("http://api.service.example:3086", "WatchList", ArrayOfWatchedItems.class);
            soapenvelope.a("http://api.service.example:3086", "ListEntry", WatchedItem.class);
            soapenvelope.a("http://api.service.example:3086", "TopUsers", ArrayOfTopUsers.class);
            soapenvelope.a("http://api.service.example:3086", "TopUser", TopUser.class);
            soapenvelope.a("http://api.service.example:3086", "VoteTopUsers", ArrayOfVoteTopUsers.class);
            soapenvelope.a("http://api.service.example:3086", "VoteTopUser", VoteTopUser.class);
            soapenvelope.a("http://api.service.example:3086", "FindedUsers", ArrayOfFindedUsers.class);
            soapenvelope.a("http://api.service.example:3086", "FindedUser", FindedUser.class);
            soapenvelope.a("http://api.service.example:3086", "Photos", ArrayOfPhotos.class);
            soapenvelope.a("http://api.service.example:3086", "Photo", Photo.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof SummaryRef)) {
                SummaryRef summaryref = (SummaryRef)obj;
                // On ok status the caller gets the whole FullAccountResponse. On any other outcome
                // it gets null, with lastError set only for an error status or an exception.
                if (((FullAccountResponse)summaryref.getContent()).getStatus() == ResultStatus.ok)
                    return (FullAccountResponse)summaryref.getContent();
                if (((FullAccountResponse)summaryref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((FullAccountResponse)summaryref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Sends two integer ids and returns the PointsResponse on ok status, otherwise null. The
     * wrapper class is FlagResultRef, which is also used by the other actions here whose content
     * is a PointsResponse.
     */
    public final synchronized PointsResponse voteForCandidate(int user_id, int candidate_id)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "VoteForCandidate");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("candidate_id", Integer.valueOf(candidate_id));
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "VoteForCandidateResponse", FlagResultRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", PointsResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof FlagResultRef)) {
                FlagResultRef flagresultref = (FlagResultRef)obj;
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.ok)
                    return (PointsResponse)flagresultref.getContent();
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((PointsResponse)flagresultref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Sends three integer ids: user_id, badged_user_id and badge_id. Returns the PointsResponse on
     * ok status, otherwise null.
     */
    public final synchronized PointsResponse addBadgeToUser(int user_id, int badged_user_id, int badge_id)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "AddBadgeToUser");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("badged_user_id", Integer.valueOf(badged_user_id));
            // badge_id is added last; the order of the properties follows the order of the b
            // calls.
            soaprequest.b("badge_id", Integer.valueOf(badge_id));
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "AddBadgeToUserResponse", FlagResultRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", PointsResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof FlagResultRef)) {
                FlagResultRef flagresultref = (FlagResultRef)obj;
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.ok)
                    return (PointsResponse)flagresultref.getContent();
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((PointsResponse)flagresultref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * The two user ids are sent as boxed integers, while photo_id is sent as the string given.
     */
    public final synchronized PointsResponse likePhoto(int user_id, int liked_user_id, String photo_id)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "LikePhoto");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("liked_user_id", Integer.valueOf(liked_user_id));
            soaprequest.b("photo_id", photo_id);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "LikePhotoResponse", FlagResultRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", PointsResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof FlagResultRef)) {
                FlagResultRef flagresultref = (FlagResultRef)obj;
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.ok)
                    return (PointsResponse)flagresultref.getContent();
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((PointsResponse)flagresultref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * The only method that can return a non-null result together with a non-empty lastError. On
     * error status, the content is still returned when its getUserId() is zero or more. Callers
     * that get a non-null result should check getError to tell this case from success.
     */
    public final synchronized UserPointsResponse register(String facebook_id, String name, String udid)
    {
        clearError();
        try {
            // No user_id or other integer is sent; facebook_id, udid and name go out in that
            // order. The operation name is Registration, which differs from the method name.
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "Registration");
            soaprequest.b("facebook_id", facebook_id);
            soaprequest.b("udid", udid);
            soaprequest.b("name", name);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "RegistrationResponse", UserRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", UserPointsResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof UserRef)) {
                UserRef userref = (UserRef)obj;
                if (((UserPointsResponse)userref.getContent()).getStatus() == ResultStatus.ok)
                    return (UserPointsResponse)userref.getContent();
                if (((UserPointsResponse)userref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((UserPointsResponse)userref.getContent()).getMessage();
                    // For example, error status with user id 42 returns the content and keeps the
                    // message. With user id -1 the method falls through and returns null, again
                    // with the message set.
                    if (((UserPointsResponse)userref.getContent()).getUserId() >= 0)
                        return (UserPointsResponse)userref.getContent();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Returns a boxed Boolean that is true on ok status and false otherwise; none of the shown
     * paths return null. A null list throws at markModified, which is caught, so the method
     * returns false with the exception text recorded.
     */
    public final synchronized Boolean uploadFriends(int user_id, ArrayOfUploadUsers arrayofuploadusers)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "UploadFriends");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            // markModified runs on the caller's list before the list is wrapped in a property, so
            // it has already run even if the send later fails.
            arrayofuploadusers.markModified();
            // The list is attached as one property named UploadUsers, with
            // ArrayOfUploadUsers.class as its type, in the same way setAccountInfo attaches its
            // records.
            a.a.b.j propertyinfo = new a.a.b.j();
            propertyinfo.a("UploadUsers");
            propertyinfo.b(arrayofuploadusers);
            propertyinfo.a(ArrayOfUploadUsers.class);
            soaprequest.a(propertyinfo);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            // The reply uses the generic BaseResponseType wrapper with BaseResponse content. The
            // UploadUsers array and its element class are registered too, although only the status
            // is read.
            soapenvelope.a("http://api.service.example:3086", "UploadFriendsResponse", BaseResponseType.class);
            soapenvelope.a("http://api.service.example:3086", "content", BaseResponse.class);
            soapenvelope.a("http://api.service.example:3086", "UploadUsers", ArrayOfUploadUsers.class);
            soapenvelope.a("http://api.service.example:3086", "UploadUser", UploadUser.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof BaseResponseType)) {
                BaseResponseType baseresponsetype = (BaseResponseType)obj;
                if (((BaseResponse)baseresponsetype.getContent()).getStatus() == ResultStatus.ok)
                    return true;
                if (((BaseResponse)baseresponsetype.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((BaseResponse)baseresponsetype.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return false;
    }

    /**
     * Returns a primitive true only on ok status. direction is sent by its enum toString, so the
     * names of ListAction's constants become the values sent, and a null direction throws and
     * yields false.
     */
    public final synchronized boolean followAccount(int user_id, int follow_id, ListAction direction)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "FollowAccount");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("follow_id", Integer.valueOf(follow_id));
            soaprequest.b("direction", direction.toString());
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "FollowAccountResponse", BaseResponseType.class);
            soapenvelope.a("http://api.service.example:3086", "content", BaseResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof BaseResponseType)) {
                BaseResponseType baseresponsetype = (BaseResponseType)obj;
                if (((BaseResponse)baseresponsetype.getContent()).getStatus() == ResultStatus.ok)
                    return true;
                if (((BaseResponse)baseresponsetype.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((BaseResponse)baseresponsetype.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return false;
    }

    /**
     * Returns true only on ok status. The boolean is mapped onto ListAction before sending: true
     * sends ListAction.add and false sends ListAction.remove, both as their toString values under
     * direction.
     */
    public final synchronized boolean inviteToTeam(int user_id, int invited_user_id, boolean send)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "InviteToTeam");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("invited_user_id", Integer.valueOf(invited_user_id));
            if (send)
                soaprequest.b("direction", ListAction.add.toString());
            else
                soaprequest.b("direction", ListAction.remove.toString());
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "InviteToTeamResponse", BaseResponseType.class);
            soapenvelope.a("http://api.service.example:3086", "content", BaseResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof BaseResponseType)) {
                BaseResponseType baseresponsetype = (BaseResponseType)obj;
                if (((BaseResponse)baseresponsetype.getContent()).getStatus() == ResultStatus.ok)
                    return true;
                if (((BaseResponse)baseresponsetype.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((BaseResponse)baseresponsetype.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return false;
    }

    /**
     * Follows the same shape as getVoteTopCount with different classes: StatsResponseType wraps a
     * CountHolder whose "count" value must be an Integer. Every outcome other than ok status
     * returns -1.
     */
    public final synchronized int getPointsTopCount(int user_id, VoteType persons, PointsTopScope filter)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetPointsTopCount");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("persons", persons.toString());
            soaprequest.b("filter", filter.toString());
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "GetPointsTopCountResponse", StatsResponseType.class);
            soapenvelope.a("http://api.service.example:3086", "content", CountHolder.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof StatsResponseType)) {
                StatsResponseType statsresponsetype = (StatsResponseType)obj;
                if (((CountHolder)statsresponsetype.getContent()).getStatus() == ResultStatus.ok)
                    return ((Integer)((CountHolder)statsresponsetype.getContent()).getValue("count")).intValue();
                if (((CountHolder)statsresponsetype.getContent()).getStatus() == ResultStatus.error)
                    lastError = ((CountHolder)statsresponsetype.getContent()).getMessage();
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return -1;
    }

    /**
     * Returns one page of the points top as an ArrayOfTopUsers, or null. The parameters are the
     * same as in getVoteTop and are sent in the same order, but the reply classes are
     * PointsTopType and TopUsersResult.
     */
    public final synchronized ArrayOfTopUsers getPointsTop(int user_id, VoteType persons, PointsTopScope filter, int page_number, int rows_per_page, String picture_size)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetPointsTop");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("persons", persons.toString());
            soaprequest.b("filter", filter.toString());
            soaprequest.b("page_number", Integer.valueOf(page_number));
            soaprequest.b("rows_per_page", Integer.valueOf(rows_per_page));
            soaprequest.b("picture_size", picture_size);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "GetPointsTopResponse", PointsTopType.class);
            soapenvelope.a("http://api.service.example:3086", "content", TopUsersResult.class);
            soapenvelope.a("http://api.service.example:3086", "TopUsers", ArrayOfTopUsers.class);
            soapenvelope.a("http://api.service.example:3086", "TopUser", TopUser.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof PointsTopType)) {
                PointsTopType pointstoptype = (PointsTopType)obj;
                // getTopUsers on the TopUsersResult supplies the returned array. An ok status with
                // no array on the content returns null with lastError empty, just like a failure.
                if (((TopUsersResult)pointstoptype.getContent()).getStatus() == ResultStatus.ok)
                    return ((TopUsersResult)pointstoptype.getContent()).getTopUsers();
                if (((TopUsersResult)pointstoptype.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((TopUsersResult)pointstoptype.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Returns only the PlaceStats taken from the AccountStatsResult. The SearchUsers array and
     * element classes are registered as well, but nothing in this method reads them.
     */
    public final synchronized PlaceStats getAccountStats(int user_id)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetAccountStats");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "GetAccountStatsResponse", AccountStatsRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", AccountStatsResult.class);
            soapenvelope.a("http://api.service.example:3086", "account_stats", PlaceStats.class);
            soapenvelope.a("http://api.service.example:3086", "SearchUsers", ArrayOfSearchUsers.class);
            soapenvelope.a("http://api.service.example:3086", "SearchUser", SearchUser.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof AccountStatsRef)) {
                AccountStatsRef accountstatsref = (AccountStatsRef)obj;
                // The ok branch returns getAccountStats from the content, so a null there reaches
                // the caller looking like a failure with no message.
                if (((AccountStatsResult)accountstatsref.getContent()).getStatus() == ResultStatus.ok)
                    return ((AccountStatsResult)accountstatsref.getContent()).getAccountStats();
                if (((AccountStatsResult)accountstatsref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((AccountStatsResult)accountstatsref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * The boolean is mapped onto InviteResponse before sending: true sends accept and false sends
     * decline, under the property name direction. The reply is the PointsResponse content, or
     * null.
     */
    public final synchronized PointsResponse acceptTeamInvite(int user_id, int invited_user_id, boolean accept)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "AcceptTeamInvite");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("invited_user_id", Integer.valueOf(invited_user_id));
            if (accept)
                soaprequest.b("direction", InviteResponse.accept.toString());
            else
                soaprequest.b("direction", InviteResponse.decline.toString());
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "AcceptTeamInviteResponse", FlagResultRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", PointsResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof FlagResultRef)) {
                FlagResultRef flagresultref = (FlagResultRef)obj;
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.ok)
                    return (PointsResponse)flagresultref.getContent();
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((PointsResponse)flagresultref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * The name parameter is sent under the property name team_name. On ok status the whole
     * TeamPointsResponse is returned.
     */
    public final synchronized TeamPointsResponse createTeam(int user_id, String name)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "CreateTeam");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("team_name", name);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "CreateTeamResponse", TeamPointsType.class);
            soapenvelope.a("http://api.service.example:3086", "content", TeamPointsResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof TeamPointsType)) {
                TeamPointsType teampointstype = (TeamPointsType)obj;
                if (((TeamPointsResponse)teampointstype.getContent()).getStatus() == ResultStatus.ok)
                    return (TeamPointsResponse)teampointstype.getContent();
                if (((TeamPointsResponse)teampointstype.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((TeamPointsResponse)teampointstype.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Takes no arguments and always requests the HelpKind.disclamer text. The result is the
     * "info_content" value cast to String. A non-String value throws ClassCastException, which is
     * caught, so the method returns null with the exception text recorded.
     */
    public final synchronized String getHelpInfo()
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetHelpInfo");
            // No user id is sent, only the signing properties and help_type.
            soaprequest.b("help_type", HelpKind.disclamer.toString());
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "GetHelpInfoResponse", InfoContentRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", InfoContent.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof InfoContentRef)) {
                    InfoContentRef infocontentref = (InfoContentRef)obj;
                if (((InfoContent)infocontentref.getContent()).getStatus() == ResultStatus.ok)
                    return (String)((InfoContent)infocontentref.getContent()).getValue("info_content");
                if (((InfoContent)infocontentref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((InfoContent)infocontentref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Sends the two user ids and returns a primitive true only on ok status, using the same
     * BaseResponseType and BaseResponse classes as followAccount.
     */
    public final synchronized boolean likeAccount(int user_id, int liked_user_id)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "LikeAccount");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("liked_user_id", Integer.valueOf(liked_user_id));
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "LikeAccountResponse", BaseResponseType.class);
            soapenvelope.a("http://api.service.example:3086", "content", BaseResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof BaseResponseType)) {
                BaseResponseType baseresponsetype = (BaseResponseType)obj;
                if (((BaseResponse)baseresponsetype.getContent()).getStatus() == ResultStatus.ok)
                    return true;
                if (((BaseResponse)baseresponsetype.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((BaseResponse)baseresponsetype.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return false;
    }

    /**
     * Returns the ArrayOfInvites from the InvitesResult, or null. The same InvitesResult class is
     * registered for the CheckForInvites part inside the bundles built by login and
     * getAccountMacroInfo.
     */
    public final synchronized ArrayOfInvites checkForInvites(int user_id)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "CheckForInvites");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "CheckForInvitesResponse", InvitesRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", InvitesResult.class);
            soapenvelope.a("http://api.service.example:3086", "Invites", ArrayOfInvites.class);
            soapenvelope.a("http://api.service.example:3086", "Invite", Invite.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof InvitesRef)) {
                InvitesRef invitesref = (InvitesRef)obj;
                if (((InvitesResult)invitesref.getContent()).getStatus() == ResultStatus.ok)
                    return ((InvitesResult)invitesref.getContent()).getInvites();
                if (((InvitesResult)invitesref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((InvitesResult)invitesref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * The request carries only the pass and unixtime properties. The states array is read with
     * getValue("States") and cast to ArrayOfStates, and the cast throws if the value has another
     * type.
     */
    public final synchronized ArrayOfStates getStates()
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetStates");
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "GetStatesResponse", StatesRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", StatesResult.class);
            soapenvelope.a("http://api.service.example:3086", "States", ArrayOfStates.class);
            soapenvelope.a("http://api.service.example:3086", "State", State.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof StatesRef)) {
                StatesRef statesref = (StatesRef)obj;
                if (((StatesResult)statesref.getContent()).getStatus() == ResultStatus.ok)
                    return (ArrayOfStates)((StatesResult)statesref.getContent()).getValue("States");
                if (((StatesResult)statesref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((StatesResult)statesref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Returns the whole PartyInfoResponse wrapped in SettingsRef. The FindedUsers and UserTeams
     * arrays, with their element classes, are registered for its nested lists.
     */
    public final synchronized PartyInfoResponse getPartyInfo(int user_id, String picture_size)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetPartyInfo");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("picture_size", picture_size);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "GetPartyInfoResponse", SettingsRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", PartyInfoResponse.class);
            soapenvelope.a("http://api.service.example:3086", "FindedUsers", ArrayOfFindedUsers.class);
            soapenvelope.a("http://api.service.example:3086", "FindedUser", FindedUser.class);
            soapenvelope.a("http://api.service.example:3086", "UserTeams", ArrayOfUserTeams.class);
            soapenvelope.a("http://api.service.example:3086", "UserTeam", UserTeam.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof SettingsRef)) {
                SettingsRef settingsref = (SettingsRef)obj;
                if (((PartyInfoResponse)settingsref.getContent()).getStatus() == ResultStatus.ok)
                    return (PartyInfoResponse)settingsref.getContent();
                if (((PartyInfoResponse)settingsref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((PartyInfoResponse)settingsref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Uses the same four registered classes as setAccountInfo and returns getPoints from the
     * PointsResult, but sends only the user id.
     */
    public final synchronized ArrayOfPoints getPointsChange(int user_id)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetPointsChange");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "GetPointsChangeResponse", PointsRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", PointsResult.class);
            soapenvelope.a("http://api.service.example:3086", "Points", ArrayOfPoints.class);
            soapenvelope.a("http://api.service.example:3086", "Point", Point.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof PointsRef)) {
                PointsRef pointsref = (PointsRef)obj;
                if (((PointsResult)pointsref.getContent()).getStatus() == ResultStatus.ok)
                    return ((PointsResult)pointsref.getContent()).getPoints();
                if (((PointsResult)pointsref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((PointsResult)pointsref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * status_text is sent as given. The reply is the PointsResponse content, or null on any
     * failure.
     */
    public final synchronized PointsResponse setPartyStatus(int user_id, String status_text)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "SetPartyStatus");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("status_text", status_text);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "SetPartyStatusResponse", FlagResultRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", PointsResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof FlagResultRef)) {
                FlagResultRef flagresultref = (FlagResultRef)obj;
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.ok)
                    return (PointsResponse)flagresultref.getContent();
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.error)
                    lastError = ((PointsResponse)flagresultref.getContent()).getMessage();
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Reading under the same lock means the value is never seen partway through a request method.
     * It reflects the last request method run on this object by any thread.
     */
    public final synchronized String getError()
    {
        return lastError;
    }

    /**
     * Returns getFindedUsers from the FindedUsersResponse, or null. The wrapper class is
     * OverviewRef, and the same content class serves the SearchFriends part of the bundles.
     */
    public final synchronized ArrayOfFindedUsers searchFriends(int user_id, String picture_size)
    {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "SearchFriends");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("picture_size", picture_size);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "SearchFriendsResponse", OverviewRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", FindedUsersResponse.class);
            soapenvelope.a("http://api.service.example:3086", "FindedUsers", ArrayOfFindedUsers.class);
            soapenvelope.a("http://api.service.example:3086", "FindedUser", FindedUser.class);
            // The UserTeams classes are registered here because the returned users can carry team
            // lists.
            soapenvelope.a("http://api.service.example:3086", "UserTeams", ArrayOfUserTeams.class);
            soapenvelope.a("http://api.service.example:3086", "UserTeam", UserTeam.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {
                    soaprequest.c(), soaprequest.b()
            }), soapenvelope);
            if ((obj instanceof OverviewRef)) {
                OverviewRef overviewref = (OverviewRef)obj;
                if (((FindedUsersResponse)overviewref.getContent()).getStatus() == ResultStatus.ok)
                    return ((FindedUsersResponse)overviewref.getContent()).getFindedUsers();
                if (((FindedUsersResponse)overviewref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((FindedUsersResponse)overviewref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Returns getItems from the ItemsResult on ok status, otherwise null. The request holds only
     * the signing properties and user_id.
     */
    public final synchronized ArrayOfItems getUserItems(int user_id) {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetUserItems");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "GetUserItemsResponse", ItemsRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", ItemsResult.class);
            soapenvelope.a("http://api.service.example:3086", "Items", ArrayOfItems.class);
            soapenvelope.a("http://api.service.example:3086", "Item", Item.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {soaprequest.c(), soaprequest.b()}), soapenvelope);
            if ((obj instanceof ItemsRef)) {
                ItemsRef itemsref = (ItemsRef)obj;
                if (((ItemsResult)itemsref.getContent()).getStatus() == ResultStatus.ok) {
                    return ((ItemsResult)itemsref.getContent()).getItems();
                }
                if (((ItemsResult)itemsref.getContent()).getStatus() == ResultStatus.error)
                    lastError = ((ItemsResult)itemsref.getContent()).getMessage();
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * A bundle of two parts, GetUserItems and GetUserPurchases, whose result classes and nested
     * arrays are registered below. The whole GetUserResult is returned, and the status of each
     * part is not checked here.
     */
    public final synchronized GetUserResult getPromotionMacroInfo(int user_id) {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetPromotionMacroInfo");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "GetPromotionMacroInfoResponse", GetUserRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", GetUserResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetUserItems", ItemsResult.class);
            soapenvelope.a("http://api.service.example:3086", "GetUserPurchases", UserPurchasesResult.class);
            soapenvelope.a("http://api.service.example:3086", "Items", ArrayOfItems.class);
            soapenvelope.a("http://api.service.example:3086", "Item", Item.class);
            soapenvelope.a("http://api.service.example:3086", "Purchases", ArrayOfUserPurchases.class);
            soapenvelope.a("http://api.service.example:3086", "UserPurchase", UserPurchase.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {soaprequest.c(), soaprequest.b()}), soapenvelope);
            if ((obj instanceof GetUserRef)) {
                GetUserRef getuserref = (GetUserRef)obj;
                if (((GetUserResult)getuserref.getContent()).getStatus() == ResultStatus.ok) {
                    return (GetUserResult)getuserref.getContent();
                }
                if (((GetUserResult)getuserref.getContent()).getStatus() == ResultStatus.error)
                    lastError = ((GetUserResult)getuserref.getContent()).getMessage();
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Returns the FlagResult content from a FlagRef on ok status. This wrapper and content pair
     * differs from the FlagResultRef and PointsResponse pair used by most other actions.
     */
    public final synchronized FlagResult addPhoto(int user_id, String photo_id) {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "AddPhoto");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("photo_id", photo_id);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "AddPhotoResponse", FlagRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", FlagResult.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {soaprequest.c(), soaprequest.b()}), soapenvelope);
            if ((obj instanceof FlagRef)) {
                FlagRef flagref = (FlagRef)obj;
                if (((FlagResult)flagref.getContent()).getStatus() == ResultStatus.ok)
                    return (FlagResult)flagref.getContent();
                if (((FlagResult)flagref.getContent()).getStatus() == ResultStatus.error)
                    lastError = ((FlagResult)flagref.getContent()).getMessage();
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }


    /**
     * Sends only the user id and returns the PointsResponse, or null. The operation name
     * StartCompaign is used exactly as spelled in both the request and the response element name.
     */
    public final synchronized PointsResponse startCompaign(int user_id) {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "StartCompaign");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "StartCompaignResponse", FlagResultRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", PointsResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {soaprequest.c(), soaprequest.b()}), soapenvelope);
            if ((obj instanceof FlagResultRef)) {
                FlagResultRef flagresultref = (FlagResultRef)obj;
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.ok)
                    return (PointsResponse)flagresultref.getContent();
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.error)
                    lastError = ((PointsResponse)flagresultref.getContent()).getMessage();
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * product_id is sent as the given string next to the user id. Success returns the
     * PointsResponse content.
     */
    public final synchronized PointsResponse provideAndroidService(int user_id, String product_id) {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "ProvideAndroidService");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("product_id", product_id);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "ProvideAndroidServiceResponse", FlagResultRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", PointsResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {soaprequest.c(), soaprequest.b()}), soapenvelope);
            if ((obj instanceof FlagResultRef)) {
                FlagResultRef flagresultref = (FlagResultRef)obj;
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.ok)
                    return (PointsResponse)flagresultref.getContent();
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.error)
                    lastError = ((PointsResponse)flagresultref.getContent()).getMessage();
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * time is fixed at "0" as in login. The log is read with getValue("PointsLog") and cast to
     * ArrayOfPointsLog, so a null value is returned as null with lastError empty.
     */
    public final synchronized ArrayOfPointsLog getPointsLog(int user_id) {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetPointsLog");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("time", "" + 0L);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "GetPointsLogResponse", PointsLogRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", PointsLogResult.class);
            soapenvelope.a("http://api.service.example:3086", "PointsLog", ArrayOfPointsLog.class);
            soapenvelope.a("http://api.service.example:3086", "PointLog", PointLog.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {soaprequest.c(), soaprequest.b()}), soapenvelope);
            if ((obj instanceof PointsLogRef)) {
                PointsLogRef pointslogref = (PointsLogRef)obj;
                if (((PointsLogResult)pointslogref.getContent()).getStatus() == ResultStatus.ok)
                    return (ArrayOfPointsLog)((PointsLogResult)pointslogref.getContent()).getValue("PointsLog");
                if (((PointsLogResult)pointslogref.getContent()).getStatus() == ResultStatus.error)
                    lastError = ((PointsLogResult)pointslogref.getContent()).getMessage();
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * Returns getWatchList from the WatchListResult, or null. Only user_id and picture_size reach
     * the request.
     */
    public final synchronized ArrayOfWatchedItems getWatchedAccounts(int user_id, String picture_size) {
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "GetWatchedAccounts");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("picture_size", picture_size);
            // The condition compares the constant 0 with 0 and is false, so this method never adds
            // a time property, unlike login, getAccountMacroInfo and getPointsLog.
            if(0L > 0) {
                soaprequest.b("time", "" + 0L);
            }
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "GetWatchedAccountsResponse", WatchListRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", WatchListResult.class);
            soapenvelope.a("http://api.service.example:3086", "WatchList", ArrayOfWatchedItems.class);
            soapenvelope.a("http://api.service.example:3086", "ListEntry", WatchedItem.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {soaprequest.c(), soaprequest.b()}), soapenvelope);
            if ((obj instanceof WatchListRef)) {
                WatchListRef watchlistref = (WatchListRef)obj;
                if (((WatchListResult)watchlistref.getContent()).getStatus() == ResultStatus.ok)
                    return ((WatchListResult)watchlistref.getContent()).getWatchList();
                if (((WatchListResult)watchlistref.getContent()).getStatus() == ResultStatus.error)
                    lastError = ((WatchListResult)watchlistref.getContent()).getMessage();
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }

    /**
     * points_name is sent as a string. The reply uses the FlagResultRef and PointsResponse pair,
     * and the content is returned on ok status.
     */
    public final synchronized PointsResponse addPoints(int user_id, String points_name){
        clearError();
        try {
            a.a.b.d soaprequest = createRequest("http://api.service.example:3086", "AddPoints");
            soaprequest.b("user_id", Integer.valueOf(user_id));
            soaprequest.b("points_name", points_name);
            a.a.b.b soapenvelope = createEnvelope(soaprequest);
            soapenvelope.a("http://api.service.example:3086", "AddPointsResponse", FlagResultRef.class);
            soapenvelope.a("http://api.service.example:3086", "content", PointsResponse.class);
            Object obj = execute(String.format("%s/v12/api/%s", new Object[] {soaprequest.c(), soaprequest.b()}), soapenvelope);
            if ((obj instanceof FlagResultRef)) {
                    FlagResultRef flagresultref = (FlagResultRef)obj;
                // As in the other request methods, the content is cast again for each check. A
                // ClassCastException or NullPointerException there is caught below and recorded by
                // setError.
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.ok)
                    return (PointsResponse)flagresultref.getContent();
                if (((PointsResponse)flagresultref.getContent()).getStatus() == ResultStatus.error) {
                    lastError = ((PointsResponse)flagresultref.getContent()).getMessage();
                }
            }
        } catch (Exception exception) {
            setError(exception);
        }
        return null;
    }


}
