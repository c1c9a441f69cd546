/*
 * Keeps each product's purchase state in a SQLite purchases table, and maps pending request ids to
 * purchase rows in a requests table. Every write runs in its own transaction, which commits only
 * when a row was actually changed. Any exception is swallowed: writes then report false, and reads
 * return an UNDEFINED record. The query helper returns a cursor already on its first row, or null,
 * so callers read columns by index directly and must close it. insertRequest links a request to a
 * product's purchase row id, and deleteRequest reads that link back through a join before it
 * removes the request.
 */
package com.mibelix.voteme.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Provides persistent storage for purchase information.
 */
public final class PurchaseStore {
    /*
     * Database helper for the purchases and requests tables.
     */
    private PurchaseDbHelper helper;

    public PurchaseStore(Context context) {
        helper = new PurchaseDbHelper(this, context);
    }

    /*
     * Performs database query with specified table name, projection map, where clause, arguments and
     * output columns.
     */
    private Cursor query(String tableName, HashMap<String, String> projectionMap, String selection,
                         String[] selectionArgs, String[] columns) {
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(tableName);
            builder.setProjectionMap(projectionMap);

            SQLiteDatabase db = helper.getReadableDatabase();

            // Grouping, having and sort order are all null, so if several rows match, the first
            // one is whichever the database yields first.
            cursor = builder.query(db, columns, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                // Empty results are closed and turned into null, so a non-null return always has a
                // current row to read.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    cursor = null;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // Any failure, including failure to open the database, gives null, the same as finding
            // no match.
            cursor = null;
        }

        return cursor;
    }

    /**
     * Returns projection map for the purchases.
     */
    private static HashMap<String, String> purchaseProjection() {
        // Each allowed column maps to itself; SQLiteQueryBuilder refuses requested columns that
        // are not in the map.
        HashMap<String, String> columns = new HashMap<String, String>();

        columns.put("_id", "_id");
        columns.put("productId", "productId");
        columns.put("payload", "payload");
        columns.put("state", "state");
        columns.put("time", "time");

        return columns;
    }

    /**
     * Reads purchase information from the database for the specified product id.
     *
     * @param productId product identifier.
     * @return record with the stored information; its state is UNDEFINED if nothing was found.
     */
    public final PurchaseRecord getPurchase(String productId) {
        PurchaseRecord record = new PurchaseRecord(this);
        // UNDEFINED stands for not found or read failed; in that case productId and payload stay
        // null and time stays 0.
        record.state = PurchaseState.UNDEFINED;

        try {

            // Appending "" turns a null productId into the text "null", which is then matched
            // literally.
            String[] selectionArgs = new String[]{productId + ""};
            String[] columns = new String[]{"productId", "payload", "state", "time"};
            final Cursor cursor = query("purchases", purchaseProjection(),
                    "productId = ?", selectionArgs, columns);
            if (cursor != null) {
                record.productId = cursor.getString(0);
                record.payload = cursor.getString(1);
                // State is stored as the enum ordinal by savePurchase; a value outside the enum's
                // range comes back as CANCELED.
                record.state = PurchaseState.fromOrdinal(cursor.getInt(2));
                record.time = cursor.getLong(3);

                cursor.close();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return record;
    }

    /** Closes database helper. */
    public final void close() {
        helper.close();
    }

    /**
     * Deletes request information.
     *
     * @param requestId request identifier.
     * @param extraArgs bundle that receives the bound purchase information, if not null.
     */
    public final boolean deleteRequest(long requestId, Bundle extraArgs) {
        boolean result = false;

        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();

            try {
                // The link is read inside the same transaction as the delete, so it describes the
                // very row being removed.
                if (extraArgs != null) {
                    String[] selectionArgs = new String[]{requestId + ""};
                    String[] columns = new String[]{"request_id", "productId",
                            "payload", "state", "time"};
                    HashMap<String, String> projectionMap = new HashMap<String, String>();
                    projectionMap.put("request_id", "request_id");
                    projectionMap.put("purchaseId", "purchaseId");
                    projectionMap.put("_id", "_id");
                    projectionMap.put("productId", "productId");
                    projectionMap.put("payload", "payload");
                    projectionMap.put("state", "state");
                    projectionMap.put("time", "time");

                    // This is an inner join, so a request stored with purchaseId -1 matches no
                    // purchase, and extraArgs is left unchanged for it.
                    Cursor cursor = query("requests JOIN purchases ON purchaseId = purchases._id", projectionMap,
                            "request_id = ?", selectionArgs, columns);
                    if (cursor != null) {
                        try {
                            // Cursor indexes follow the columns array: 0 is request_id, 1
                            // productId, 2 payload, 3 the state ordinal, 4 time.
                            extraArgs.putString("productId", cursor.getString(1));
                            extraArgs.putString("payload", cursor.getString(2));
                            extraArgs.putInt("state", cursor.getInt(3));
                            extraArgs.putLong("time", cursor.getLong(4));
                        } finally {
                            cursor.close();
                        }
                    }
                }

                int count = db.delete("requests", "request_id = ?",
                        new String[]{requestId + ""});
                // The delete commits only if a row was removed; otherwise endTransaction rolls it
                // back and false is returned, even when extraArgs was already filled.
                if (count != 0) {
                    db.setTransactionSuccessful();
                    result = true;

                    String.format("Request '%d' deleted", requestId);
                }
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {

            e.getMessage();
        }

        return result;
    }

    /**
     * Adds request information and optionally binds request id with the purchase of the given product.
     *
     * @param requestId request identifier.
     * @param productId product identifier, or null.
     */
    public final boolean insertRequest(long requestId, String productId) {
        boolean result = false;

        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();

            try {
                // -1 means no linked purchase, used when productId is null or has no purchases
                // row; for example, product "gold" with purchase _id 7 and request 42 stores (42,
                // 7), and with no such row it stores (42, -1).
                int purchaseId = -1;
                if (productId != null) {

                    String[] selectionArgs = new String[]{productId + ""};
                    String[] columns = new String[]{"_id"};
                    final Cursor cursor = query("purchases", purchaseProjection(),
                            "productId = ?", selectionArgs, columns);
                    if (cursor != null) {
                        try {
                            purchaseId = cursor.getInt(0);
                        } finally {
                            cursor.close();
                        }
                    }
                }

                ContentValues values = new ContentValues();
                values.put("request_id", requestId);
                values.put("purchaseId", purchaseId);

                // insert returns -1 on failure, which leaves the transaction uncommitted so
                // endTransaction rolls it back.
                long id = db.insert("requests", "purchaseId", values);
                if (id != -1) {
                    db.setTransactionSuccessful();
                    result = true;

                    String.format(purchaseId != -1 ? "Request '%d' stored with binding to '%s'." :
                            "Request '%d' stored.", requestId, productId);
                }
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return result;
    }

    /**
     * Saves purchase information.
     *
     * @param productId product identifier.
     * @param payload   purchase payload.
     * @param state     state of the purchase.
     * @param time      time of the purchase.
     */
    public final boolean savePurchase(String productId, String payload, PurchaseState state, long time) {
        boolean result = false;

        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();

            try {
                ContentValues values = new ContentValues();
                values.put("productId", productId);
                values.put("payload", payload);
                // Stored as the ordinal so getPurchase can map it back with fromOrdinal;
                // reordering PurchaseState changes what existing rows mean.
                values.put("state", state.ordinal());
                values.put("time", time);

                // Update comes first, and insert runs only when no row matched, so this method
                // never adds a second row for a productId that already has one.
                int count = db.update("purchases", values, "productId = ?",
                        new String[]{productId + ""});
                if (count <= 0) {
                    long id = db.insert("purchases", "productId", values);
                    if (id == -1) {
                        // Returning here skips setTransactionSuccessful, so the endTransaction in
                        // finally rolls the insert attempt back.
                        return false;
                    }
                }

                db.setTransactionSuccessful();
                result = true;

                String.format("Purchase '%s' status updated to '%s', payload = '%s'.", productId, state.toString(), payload);
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return result;
    }

    /**
     * Deletes purchase information from the store.
     *
     * @param productId product identifier.
     * @return boolean value that specifies whether information was successfully deleted.
     */
    public final boolean deletePurchase(String productId) {
        boolean result = false;

        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();

            try {
                int count = db.delete("purchases", "productId = ?",
                        new String[]{productId + ""});
                // If no row was deleted, nothing commits and false is returned, so deleting an
                // unknown product reports failure.
                if (count > 0) {
                    db.setTransactionSuccessful();
                    result = true;

                    String.format("Purchase '%s' deleted.", productId);
                }
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return result;
    }
}
