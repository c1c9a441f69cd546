// Stand-in for the Facebook Android SDK's session and Graph request runner (obfuscated name m):
// one process-wide session, signed in as the local user of stubs/data.json ("facebook"."me").
// The Graph call answers from the "facebook", "users" and "real_candidates" sections of that
// file and keeps what the app posts (photos, likes, deletes, feed posts) in memory.
package com.facebook.android;

import android.content.Intent;
import android.os.Bundle;

import com.mibelix.voteme.ProgressHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class m {

    /** Permissions the login button asks for. */
    public static final String[] a = { "user_photos", "friends_photos", "publish_stream" };

    /** Pictures are served by the server stand-in. */
    static final String PICTURES = "http://api.service.example:3086/pictures/";
    private static final int PAGE_SIZE = 25;
    /**
     * Sixty days in milliseconds, 60 × 24 × 60 × 60 × 1000 = 5,184,000,000. signIn gives every
     * session this fixed lifetime and the fixed token local-session, where the SDK takes both from
     * the login dialog's answer.
     */
    private static final long SESSION_LENGTH = 60L * 24 * 60 * 60 * 1000;

    private static final m instance = new m();
    private static ProgressHandler progressHandler;

    String token;
    long expires;

    private String meId;
    private final Map<String, String> names = new HashMap<String, String>();
    private final List<String> friends = new ArrayList<String>();
    /** album id -> {id, owner, name} */
    private final Map<String, JSONObject> albums = new LinkedHashMap<String, JSONObject>();
    /** album id -> photos {id, name} */
    private final Map<String, List<JSONObject>> albumPhotos = new HashMap<String, List<JSONObject>>();
    /** photo id -> Facebook ids of the users who like it */
    private final Map<String, List<String>> likes = new HashMap<String, List<String>>();
    private final List<Bundle> feed = new ArrayList<Bundle>();
    private int lastId = 90000;

    public static m a() {
        return instance;
    }

    public static void a(ProgressHandler handler) {
        progressHandler = handler;
    }

    public void a(String accessToken) {
        token = accessToken;
    }

    public void a(long expiresAt) {
        expires = expiresAt;
    }

    /** The session is valid: a token is present and not expired (0 = never expires). */
    public boolean c() {
        return token != null && (expires == 0 || System.currentTimeMillis() < expires);
    }

    /** No single sign-on here: the login button signs in by itself. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** Signs in as the local user. */
    void signIn() {
        token = "local-session";
        expires = System.currentTimeMillis() + SESSION_LENGTH;
    }

    /** A Graph request: answers the JSON text the Graph would, or an error object. */
    public synchronized String a(String graphPath, Bundle params, String httpMethod)
            throws IOException, JSONException {
        load();
        // The SDK's request sends the call whether or not the session is valid, adding the token
        // only when it is, and lets the Graph answer. Here an invalid session gives an
        // OAuthException error object and nothing else is done.
        if (!c()) {
            return error("OAuthException", "An active access token must be used.");
        }
        // A null graphPath, which the SDK sends to the old REST server, throws a
        // NullPointerException here at split.
        String[] parts = graphPath.split("/");
        String id = "me".equals(parts[0]) ? meId : parts[0];
        String edge = (parts.length > 1) ? parts[1] : "";
        JSONObject photo = findPhoto(id);

        if ("GET".equals(httpMethod)) {
            if (edge.length() == 0 && photo != null) {
                return photoJson(photo).put("likes", page(id + "/likes", likesOf(id), new Bundle())).toString();
            }
            if (edge.length() == 0 && names.containsKey(id)) {
                return userJson(id).put("picture", PICTURES + id + ".png").toString();
            }
            if ("friends".equals(edge) && id.equals(meId)) {
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (String friend : friends) {
                    list.add(userJson(friend));
                }
                return page(graphPath, list, params).toString();
            }
            if ("albums".equals(edge) && names.containsKey(id)) {
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject album : albums.values()) {
                    if (album.getString("owner").equals(id)) {
                        list.add(new JSONObject().put("id", album.get("id")).put("name", album.get("name")));
                    }
                }
                return page(graphPath, list, params).toString();
            }
            if ("photos".equals(edge) && albums.containsKey(id)) {
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject item : albumPhotos.get(id)) {
                    list.add(photoJson(item));
                }
                return page(graphPath, list, params).toString();
            }
            if ("likes".equals(edge) && photo != null) {
                return page(graphPath, likesOf(id), params).toString();
            }
        } else if ("POST".equals(httpMethod)) {
            if ("likes".equals(edge) && photo != null) {
                if (!likes.get(id).contains(meId)) {
                    likes.get(id).add(meId);
                }
                return "true";
            }
            if ("photos".equals(edge) && id.equals(meId)) {
                return new JSONObject().put("id", upload(params.getString("message"))).toString();
            }
            if ("feed".equals(edge) && id.equals(meId)) {
                feed.add(params);
                return new JSONObject().put("id", meId + "_" + (++lastId)).toString();
            }
        } else if ("DELETE".equals(httpMethod) && edge.length() == 0 && photo != null) {
            albumPhotos.get(photo.getString("album")).remove(photo);
            likes.remove(id);
            return "true";
        }
        return error("GraphMethodException", "Unsupported " + httpMethod + " request: " + graphPath);
    }

    /** Puts a new photo into the user's "VoteMe Photos" album, made when missing. */
    private String upload(String message) throws JSONException {
        String albumId = null;
        for (JSONObject album : albums.values()) {
            if (album.getString("owner").equals(meId) && album.getString("name").equals("VoteMe Photos")) {
                albumId = album.getString("id");
            }
        }
        if (albumId == null) {
            albumId = String.valueOf(++lastId);
            addAlbum(new JSONObject().put("id", albumId).put("owner", meId).put("name", "VoteMe Photos"));
        }
        String photoId = String.valueOf(++lastId);
        addPhoto(albumId, new JSONObject().put("id", photoId).put("name", message == null ? "" : message));
        return photoId;
    }

    private void load() throws IOException, JSONException {
        if (meId != null) {
            return;
        }
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), "UTF-8"));
        JSONObject facebook = data.getJSONObject("facebook");
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            names.put(users.getJSONObject(i).getString("facebook_id"), users.getJSONObject(i).getString("name"));
        }
        JSONArray candidates = data.optJSONArray("real_candidates");
        for (int i = 0; candidates != null && i < candidates.length(); i++) {
            names.put(candidates.getJSONObject(i).getString("facebook_id"), candidates.getJSONObject(i).getString("name"));
        }
        JSONObject me = facebook.getJSONObject("me");
        names.put(me.getString("id"), me.getString("name"));
        JSONArray friendIds = facebook.getJSONArray("friends");
        for (int i = 0; i < friendIds.length(); i++) {
            friends.add(friendIds.getString(i));
        }
        JSONArray albumList = facebook.getJSONArray("albums");
        for (int i = 0; i < albumList.length(); i++) {
            JSONObject album = albumList.getJSONObject(i);
            addAlbum(new JSONObject().put("id", album.getString("id")).put("owner", album.getString("owner"))
                    .put("name", album.getString("name")));
            JSONArray photos = album.getJSONArray("photos");
            for (int k = 0; k < photos.length(); k++) {
                addPhoto(album.getString("id"), new JSONObject().put("id", photos.getJSONObject(k).getString("id"))
                        .put("name", photos.getJSONObject(k).optString("name")));
            }
        }
        meId = me.getString("id");
    }

    private void addAlbum(JSONObject album) throws JSONException {
        albums.put(album.getString("id"), album);
        albumPhotos.put(album.getString("id"), new ArrayList<JSONObject>());
    }

    private void addPhoto(String albumId, JSONObject photo) throws JSONException {
        photo.put("album", albumId);
        albumPhotos.get(albumId).add(photo);
        likes.put(photo.getString("id"), new ArrayList<String>());
    }

    private JSONObject findPhoto(String id) throws JSONException {
        for (List<JSONObject> photos : albumPhotos.values()) {
            for (JSONObject photo : photos) {
                if (photo.getString("id").equals(id)) {
                    return photo;
                }
            }
        }
        return null;
    }

    private JSONObject photoJson(JSONObject photo) throws JSONException {
        String id = photo.getString("id");
        String owner = albums.get(photo.getString("album")).getString("owner");
        return new JSONObject().put("id", id).put("name", photo.getString("name"))
                .put("picture", PICTURES + id + ".png").put("source", PICTURES + id + ".png")
                .put("from", userJson(owner));
    }

    private JSONObject userJson(String id) throws JSONException {
        return new JSONObject().put("id", id).put("name", names.containsKey(id) ? names.get(id) : "");
    }

    private List<JSONObject> likesOf(String photoId) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (String user : likes.get(photoId)) {
            list.add(userJson(user));
        }
        return list;
    }

    /** One page of a list: {data:[...], paging:{next}} with next only when more items follow. */
    private static JSONObject page(String path, List<JSONObject> items, Bundle params) throws JSONException {
        String offsetParam = params.getString("offset");
        int offset = (offsetParam == null) ? 0 : Integer.parseInt(offsetParam);
        JSONArray data = new JSONArray();
        for (int i = offset; i < items.size() && i < offset + PAGE_SIZE; i++) {
            data.put(items.get(i));
        }
        JSONObject result = new JSONObject().put("data", data);
        if (offset + PAGE_SIZE < items.size()) {
            // next is a relative Graph path with only an offset, not the full URL the Graph
            // returns, and any limit parameter is ignored. With 30 friends, offset 0 gives items 0
            // to 24 and next me/friends?offset=25. Offset 25 gives items 25 to 29, and since 50 is
            // not below 30, no paging follows.
            result.put("paging", new JSONObject().put("next", path + "?offset=" + (offset + PAGE_SIZE)));
        }
        return result;
    }

    private static String error(String type, String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("type", type).put("message", message)).toString();
    }
}
