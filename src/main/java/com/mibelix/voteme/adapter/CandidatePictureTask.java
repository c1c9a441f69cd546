/*
 * Fills in a candidate's small picture URL in the background for CandidateListAdapter, then marks
 * the item READY and refreshes the adapter. A Graph request for the "picture" field is made only
 * when the item's UserState has an empty small image. Otherwise the item is returned unchanged and
 * is still marked READY. Any failure returns null and leaves the status as it was.
 */
package com.mibelix.voteme.adapter;

import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.android.j;
import com.facebook.android.m;
import com.facebook.android.p;

import org.json.JSONObject;

final class CandidatePictureTask extends AsyncTask
{
    // Constructor
    CandidatePictureTask(CandidateListAdapter parentAdapter)
    {
        super();
        adapter = parentAdapter;
    }

    // Overridables
    @Override
    protected Object doInBackground(Object... params)
    {
        return loadPicture((CandidateItem[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        CandidateItem candidate = (CandidateItem) result;
        // A null result skips the update, so the item keeps its previous status.
        if (candidate != null) {
            try {
                // Update the picture field
                candidate.status = CandidateItem.READY;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    // Utils
    private static CandidateItem loadPicture(CandidateItem... params)
    {
        try {
            // getSmallImage must not be null: a null raises an exception, and the catch below
            // turns it into a null result.
            if (params[0].getUserState().getSmallImage().length() == 0) {
                Bundle parameters = new Bundle();
                parameters.putString("fields", "picture");
                // The item's Facebook id is used as the Graph path.
                String facebookId = params[0].getFacebookId();
                String jsonResponse = m.a().a(facebookId, parameters, "GET");
                JSONObject json = p.b(jsonResponse);
                // optString gives "" when the response has no picture field, so the small image
                // stays empty.
                params[0].getUserState().setSmallImage(json.optString("picture"));
            }
            return params[0];
        } catch (j je) {
            je.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    private CandidateListAdapter adapter;       // parent adapter

}
