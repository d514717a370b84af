package com.dataeye.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dataeye.model.ErrorRecord;
import com.dataeye.model.EventRecord;
import com.dataeye.model.HistoryRecord;
import com.dataeye.model.OssRecord;
import com.dataeye.model.PaymentRecord;
import com.dataeye.data.JsonSource;
import com.dataeye.data.StringCodec;
import com.dataeye.data.Storable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventLogStore {
	// 同步发送队列，对应数据库id
	public static ArrayList pendingIds = new ArrayList();
	private static EventLogStore instance;

	private static DatabaseHelper sqlHelper;

	private EventLogStore(Context context, String appId) {
		sqlHelper = new DatabaseHelper(context, appId);
	}

	public static EventLogStore getInstance() {
		return instance;
	}

	public static void init(Context context, String appId) {
		if (instance == null) {
			instance = new EventLogStore(context, appId);
		}
	}

	public static void clearPendingIds() {
		pendingIds.clear();
	}

	public static DatabaseHelper getSqlHelper() {
		return sqlHelper;
	}

	/** 获取登录前事件 */
	public ArrayList loadBeforeLoginEvents(SQLiteDatabase db) {

		// Rows come newest first (_id desc). Every _id read is appended to the shared pendingIds
		// list, even when its data then fails to parse, so the caller can delete exactly the rows
		// that were loaded.
		Cursor cursor = db.query("dataeye_agenda_log", null, "type=? ", new String[] { "before_login_event" }, null, null,
				" _id desc "
						, null);

		ArrayList events = new ArrayList();

		try {
			if (cursor.getCount() == 0)
				return events;

			cursor.moveToFirst();// 定位到第一位
			do {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				pendingIds.add(id);

				String data = cursor.getString(cursor.getColumnIndex("agenda_data"));

				EventRecord eventRecord = new EventRecord();
				eventRecord.deserialize(new JsonSource(StringCodec.convert(data)));
				events.add(eventRecord);

			} while (cursor.moveToNext());
		} catch (Throwable t) {
		} finally {
			cursor.close();
		}
		return events;
	}

	// 获取支付事件列表
	public ArrayList loadPaymentLogs(String accountId, SQLiteDatabase db) {

		Cursor cursor = null;
		// When UM_STRATEGY is 2, rows saved under "_DESelf_DEFAULT_ACCOUNTID" are included as well
		// as the given account's rows. Any other value matches the given account only.
		if (SDKConstants.UM_STRATEGY == 2) {
			cursor = db.query("dataeye_agenda_log", null, "( account_id=? or  account_id=? ) and type=? ",
					new String[] { accountId, "_DESelf_DEFAULT_ACCOUNTID", "payment" }, null, null, " _id desc "
					, null);
		} else {
			cursor = db.query("dataeye_agenda_log", null, "account_id=? and type=? ", new String[] { accountId, "payment" }, null, null,
					" _id desc "
					, null);
		}

		ArrayList events = new ArrayList();

		try {
			if (cursor.getCount() == 0)
				return events;

			cursor.moveToFirst();// 定位到第一位
			do {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				pendingIds.add(id);

				String data = cursor.getString(cursor.getColumnIndex("agenda_data"));

				PaymentRecord pr = new PaymentRecord();
				pr.deserialize(new JsonSource(StringCodec.convert(data)));
				events.add(pr);

			} while (cursor.moveToNext());
		} catch (Throwable t) {
		} finally {
			cursor.close();
		}
		return events;
	}

	public void deleteHistory(SQLiteDatabase db, Integer id) {
		// The id is formatted straight into the SQL. A null id gives "_id = null", which deletes
		// nothing.
		String sql = String.format("DELETE FROM dataeye_history_log WHERE _id = %s", "" + id);
		db.execSQL(sql);
	}

	public void deleteAgendas(SQLiteDatabase db, List ids) {
		// The ids are joined into the IN list, e.g. [3,7,9] gives "IN (3,7,9)". An empty list
		// gives "IN ()", which SQLite rejects.
		String sql = String.format("DELETE FROM dataeye_agenda_log WHERE _id IN (%s)", TextUtils.join(",", ids.toArray()));
		db.execSQL(sql);

	}

	public void saveHistory(Storable item, SQLiteDatabase db) {

		// Only history_data is supplied, so _id is assigned by the table and "or replace" only
		// matters if a constraint is hit. This write runs directly on the caller's db.
		db.execSQL("insert  or replace into dataeye_history_log( history_data )  values( ? )", new Object[] { StringCodec.convert(item.serialize()) });
	}

	public void saveErrorReport(String accountId, ErrorRecord item) {
		saveAgenda("errorreport", accountId, item);
	}

	
	public void saveEvent(String accountId, EventRecord item) {
		saveAgenda("event", accountId, item);
	}

	
	public void saveOss(String accountId, OssRecord item) {
		saveAgenda("oss", accountId, item);
	}

	
	public void savePayment(String accountId, PaymentRecord item) {
		saveAgenda("payment", accountId, item);
	}

	/**
	 * Unlike saveHistory, agenda writes go through MainThread.execSql rather than a db handle
	 * supplied by the caller.
	 */
	public void saveAgenda(String type, String accountId, Storable item) {
		MainThread.execSql("insert  or replace into dataeye_agenda_log(type,account_id ,agenda_data)  values(?,?,?)", new Object[] { type, accountId, StringCodec.convert(item.serialize()) });
	}

	
	/**
	 * Error reports are selected by type alone, across every account.
	 */
	public ArrayList loadErrorReports(SQLiteDatabase db) {

		Cursor cursor = db.query("dataeye_agenda_log", null, " type=?", new String[] { "errorreport" }, null, null,
				"_id desc", null);

		ArrayList errorreports = new ArrayList();

		try {
			if (cursor.getCount() == 0) {
				return errorreports;
			}

			cursor.moveToFirst();// 定位到第一位
			do {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				pendingIds.add(id);

				String data = cursor.getString(cursor.getColumnIndex("agenda_data"));

				ErrorRecord errorRecord = new ErrorRecord();
				errorRecord.deserialize(new JsonSource(StringCodec.convert(data)));
				errorreports.add(errorRecord);

			} while (cursor.moveToNext());
		} catch (Throwable t) {

		} finally {
			cursor.close();
		}

		return errorreports;
	}

	
	/**
	 * Matches loadPaymentLogs, but for "event" rows, with the same default-account rule when
	 * UM_STRATEGY is 2.
	 */
	public ArrayList loadEvents(String accountId, SQLiteDatabase db) {
		Cursor cursor = null;
		if (SDKConstants.UM_STRATEGY == 2) {
			cursor = db.query("dataeye_agenda_log", null, "( account_id=? or account_id=? ) and type=? ", new String[] { accountId,
					"_DESelf_DEFAULT_ACCOUNTID", "event" }, null, null, " _id desc ", null);
		} else {
			cursor = db.query("dataeye_agenda_log", null, " account_id=? and type=? ", new String[] { accountId, "event" },
					null, null, " _id desc ", null);
		}

		ArrayList events = new ArrayList();
		try {
			if (cursor.getCount() == 0) {
				return events;
			}

			cursor.moveToFirst();// 定位到第一位
			do {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				pendingIds.add(id);
				String data = cursor.getString(cursor.getColumnIndex("agenda_data"));

				EventRecord eventRecord = new EventRecord();
				eventRecord.deserialize(new JsonSource(StringCodec.convert(data)));
				events.add(eventRecord);
			} while ((cursor.moveToNext()));
		} catch (Throwable e) {

		} finally {
			cursor.close();
		}
		return events;
	}

	/**
	 * Stored with type "before_login_event". loadBeforeLoginEvents reads these back without
	 * filtering on account.
	 */
	public void saveBeforeLoginEvent(String accountId, EventRecord record) {
		saveAgenda("before_login_event", accountId, record);
	}

	public ArrayList loadOssLogs(String accountId, SQLiteDatabase db) {

		Cursor cursor = null;
		if (SDKConstants.UM_STRATEGY == 2) {
			cursor = db.query("dataeye_agenda_log", null, "( account_id=? or account_id=? ) and type=?", new String[] { accountId,
					"_DESelf_DEFAULT_ACCOUNTID", "oss" }, null, null, "_id desc", null);
		} else {
			cursor = db.query("dataeye_agenda_log", null, " account_id=?  and type=?", new String[] { accountId, "oss" },
					null, null, "_id desc", null);
		}
		ArrayList ossrecords = new ArrayList();
		try {
			if (cursor.getCount() == 0)
				return ossrecords;

			cursor.moveToFirst();// 定位到第一位
			do {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				pendingIds.add(id);

				String data = cursor.getString(cursor.getColumnIndex("agenda_data"));
				OssRecord ossRecord = new OssRecord();
				ossRecord.deserialize(new JsonSource(StringCodec.convert(data)));
				ossrecords.add(ossRecord);
			} while (cursor.moveToNext());
		} catch (Throwable e) {
		} finally {
			cursor.close();
		}
		return ossrecords;
	}

	// 获取历史记录列表
	public HashMap loadHistory(SQLiteDatabase db) {

		// History rows do not go into pendingIds. The caller removes them one at a time with
		// deleteHistory, using the map keys.
		Cursor cursor = db.query("dataeye_history_log", new String[] { "*" }, null, null, null, null, " _id desc ", null);

		HashMap history = new HashMap();

		try {
			if (cursor.getCount() == 0)
				return history;

			cursor.moveToFirst();// 定位到第一位
			do {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));

				String data = cursor.getString(cursor.getColumnIndex("history_data"));

				HistoryRecord hr = new HistoryRecord();
				hr.deserialize(new JsonSource(StringCodec.convert(data)));
				// The key is the row _id, so the HashMap has no ordering; the desc sort does not
				// survive.
				history.put(id, hr);

			} while (cursor.moveToNext());
		} catch (Throwable t) {
		} finally {
			cursor.close();
		}
		return history;
	}

}
