/*
 * Opens the voteme.db SQLite database at schema version 1 and creates its two tables. purchases
 * holds product id, payload, state and time per row, and requests maps market request ids to
 * purchase row ids. An upgrade to any version other than 1 drops both tables and recreates them,
 * discarding the stored rows.
 */
package com.mibelix.voteme.billing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class PurchaseDbHelper extends SQLiteOpenHelper
{
	private PurchaseStore store;

	public PurchaseDbHelper(PurchaseStore store, Context context)
	{
		super(context, "voteme.db", null, 1);
		this.store = store;
	}

	@Override
	public final void onCreate(SQLiteDatabase database)
	{
		createTables(database);
	}

	private static void createTables(SQLiteDatabase database)
	{
		database.execSQL("CREATE TABLE purchases(_id INTEGER PRIMARY KEY, productId TEXT, payload TEXT, state INTEGER, time LONG);");
		database.execSQL("CREATE TABLE requests(request_id LONG, purchaseId INTEGER);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{
		if (newVersion != 1)
		{
			database.execSQL("DROP TABLE IF EXISTS purchases");
			database.execSQL("DROP TABLE IF EXISTS requests");
			createTables(database);
		}
	}
}
