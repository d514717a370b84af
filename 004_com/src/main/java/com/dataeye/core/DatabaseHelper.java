package com.dataeye.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The event store's database, one per app id: the records waiting to be sent, and the history.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String appId) {
		super(context, "dataeye_" + appId + ".db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE dataeye_agenda_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, account_id TEXT, agenda_data TEXT)");
		db.execSQL("CREATE TABLE dataeye_history_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, history_data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
