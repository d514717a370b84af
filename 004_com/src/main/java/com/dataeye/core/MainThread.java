package com.dataeye.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, and the writes to the event store.
 */
public class MainThread {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static Handler getHandler() {
		return handler;
	}

	public static void execSql(String sql, Object[] args) {
		EventLogStore.getSqlHelper().getWritableDatabase().execSQL(sql, args);
	}
}
