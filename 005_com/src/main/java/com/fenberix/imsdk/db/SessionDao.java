/*
 * Data access for conversation rows, one per object id. getInstance keeps a single static DAO and
 * replaces it whenever DbOpenHelper.getInstance returns a different helper from the one captured.
 * All queries and writes hold one static lock, separate from ChatMessgeDao's. addSessionInfo
 * updates on OBJECT_ID and inserts if nothing matched, and selectSessionList returns rows newest
 * first by LAST_HANDLE_TIME.
 */
package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenberix.im.sdk.lib.mode.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话表 T_IM_Session：每个对象一行，IS_SHIELD 为 1 的对象的消息被屏蔽
 */
public class SessionDao {
	public static final String TABLE_NAME = "T_IM_Session";
	public static final String COLUMN_NAME_ID = "ID";
	public static final String COLUMN_NAME_OBJECT_ID = "OBJECT_ID";
	public static final String COLUMN_NAME_LAST_HANDLE_TIME = "LAST_HANDLE_TIME";
	public static final String COLUMN_NAME_OBJECT_TYPE = "OBJECT_TYPE";
	public static final String COLUMN_NAME_LAST_MESSAGE = "LAST_MESSAGE";
	public static final String COLUMN_NAME_UNREADER_NUM = "UNREADER_NUM";
	public static final String COLUMN_NAME_PICFLAG = "PICFLAG";
	public static final String COLUMN_NAME_MSGTYPE = "MSGTYPE";
	public static final String COLUMN_NAME_SEND_NAME = "SEND_NAME";
	public static final String COLUMN_NAME_SEND_HEAD = "SEND_HEAD";
	public static final String COLUMN_NAME_SEND_USER_LV = "SEND_USER_LV";
	public static final String COLUMN_NAME_SEND_VIP_LV = "SEND_VIP_LV";
	public static final String COLUMN_NAME_IS_SHIELD = "IS_SHIELD";
	private DbOpenHelper dbHelper;
	/**
	 * Single cached DAO, valid while its helper is still the one DbOpenHelper returns.
	 */
	private static SessionDao sessionDao = null;
	private static final byte[] _writeLock = new byte[0];

	/**
	 * Call with any Context; the helper lookup decides whether the cached DAO is reused.
	 */
	public static SessionDao getInstance(Context context) {
		// Rebuilt when the shared helper changed (after closeDB, for the user now logged in).
		if (sessionDao == null || sessionDao.dbHelper != DbOpenHelper.getInstance(context)) {
			sessionDao = new SessionDao(context);
		}
		return sessionDao;
	}

	private SessionDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * Shield state for one object, read under the write lock.
	 */
	public int getUserIsShieldStat(String objectId) {
		synchronized (_writeLock) {
			Cursor c = dbHelper.getWritableDatabase().rawQuery("select " + COLUMN_NAME_IS_SHIELD + " from " + TABLE_NAME
					+ " where " + COLUMN_NAME_OBJECT_ID + "=?", new String[] { objectId });
			try {
				// An object with no row reads as 0, not shielded; only the first matching row is
				// read.
				return c.moveToNext() ? c.getInt(0) : 0;
			} finally {
				c.close();
			}
		}
	}

	/**
	 * 新建或更新 objectId 的会话；已有会话的屏蔽状态不变
	 */
	public void addSessionInfo(String objectId, int msgType, SessionInfo session) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_OBJECT_ID, objectId);
		values.put(COLUMN_NAME_LAST_HANDLE_TIME, session.getLastHandleTime());
		values.put(COLUMN_NAME_OBJECT_TYPE, session.getObjectType());
		values.put(COLUMN_NAME_LAST_MESSAGE, session.getLastMessage());
		values.put(COLUMN_NAME_UNREADER_NUM, session.getUnReadNum());
		values.put(COLUMN_NAME_PICFLAG, session.getPicFlag());
		// Taken from the argument, not from session, because SessionInfo has no getter for
		// msgType.
		values.put(COLUMN_NAME_MSGTYPE, msgType);
		values.put(COLUMN_NAME_SEND_NAME, session.getName());
		values.put(COLUMN_NAME_SEND_HEAD, session.getHeadUrl());
		values.put(COLUMN_NAME_SEND_USER_LV, session.getUserLv());
		values.put(COLUMN_NAME_SEND_VIP_LV, session.getVipLv());
		// The lock covers the update and the insert together, so two callers from this class
		// cannot both find no row and insert duplicates.
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Update first: a row count of 0 means no row has this object id, so one is inserted
			// instead.
			if (db.update(TABLE_NAME, values, COLUMN_NAME_OBJECT_ID + "=?", new String[] { objectId }) == 0) {
				// Added after the update attempt, so only a new row takes the shield value from
				// session.
				values.put(COLUMN_NAME_IS_SHIELD, session.getIsShield());
				db.insert(TABLE_NAME, null, values);
			}
		}
	}

	public boolean delSessionForUid(String objectId) {
		synchronized (_writeLock) {
			// True when at least one row matched; deleting an absent id returns false.
			return dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_OBJECT_ID + "=?",
					new String[] { objectId }) > 0;
		}
	}

	/** 会话列表，最近的在前 */
	public List<SessionInfo> selectSessionList() {
		List<SessionInfo> list = new ArrayList<SessionInfo>();
		synchronized (_writeLock) {
			Cursor c = dbHelper.getWritableDatabase().rawQuery("select * from " + TABLE_NAME
					+ " order by " + COLUMN_NAME_LAST_HANDLE_TIME + " desc", null);
			try {
				while (c.moveToNext()) {
					// Values go in the SessionInfo constructor's argument order, ID first and
					// IS_SHIELD last.
					list.add(new SessionInfo(c.getLong(c.getColumnIndex(COLUMN_NAME_ID)),
							c.getString(c.getColumnIndex(COLUMN_NAME_OBJECT_ID)),
							c.getLong(c.getColumnIndex(COLUMN_NAME_LAST_HANDLE_TIME)),
							c.getInt(c.getColumnIndex(COLUMN_NAME_OBJECT_TYPE)),
							c.getString(c.getColumnIndex(COLUMN_NAME_LAST_MESSAGE)),
							c.getInt(c.getColumnIndex(COLUMN_NAME_UNREADER_NUM)),
							c.getInt(c.getColumnIndex(COLUMN_NAME_PICFLAG)),
							c.getInt(c.getColumnIndex(COLUMN_NAME_MSGTYPE)),
							c.getString(c.getColumnIndex(COLUMN_NAME_SEND_NAME)),
							c.getString(c.getColumnIndex(COLUMN_NAME_SEND_HEAD)),
							c.getString(c.getColumnIndex(COLUMN_NAME_SEND_USER_LV)),
							c.getString(c.getColumnIndex(COLUMN_NAME_SEND_VIP_LV)),
							c.getInt(c.getColumnIndex(COLUMN_NAME_IS_SHIELD))));
				}
			} finally {
				c.close();
			}
		}
		return list;
	}
}
