// Stand-in for the Facebook Android SDK's JSON helper (obfuscated name p): parses a Graph answer
// and follows a list's paging.next.
package com.facebook.android;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public final class p {

    /** Parses a Graph answer; an error answer throws j, a bare true gives an empty object. */
    public static JSONObject b(String response) throws JSONException {
        if ("true".equals(response)) {
            return new JSONObject();
        }
        if ("false".equals(response)) {
            return null;
        }
        JSONObject json = new JSONObject(response);
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            throw new j(error.optString("message"));
        }
        return json;
    }

    /** Fetches the page that page.paging.next names, or returns null when there is none. */
    public static JSONObject a(JSONObject page) throws IOException, JSONException {
        JSONObject paging = page.optJSONObject("paging");
        String next = (paging == null) ? "" : paging.optString("next");
        if (next.length() == 0) {
            return null;
        }
        Bundle params = new Bundle();
        int query = next.indexOf('?');
        String path = (query < 0) ? next : next.substring(0, query);
        if (query >= 0) {
            for (String pair : next.substring(query + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.putString(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return b(m.a().a(path, params, "GET"));
    }
}
