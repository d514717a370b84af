/*
 * Stores system messages in the os_msg table of the per-user database and keeps at most
 * NOTIFY_MAX_COUNT of them. The one cached instance is rebuilt when DbOpenHelper hands out a
 * different helper, following a login switch. Saving inserts a row, counts the table, and deletes
 * the row with the smallest m_time when the count exceeds the cap. Only the count and the
 * oldest-row delete take this class's _writeLock.
 */
package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenberix.im.sdk.lib.mode.OSMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理系统消息的 数据库的 接口
 */
public class OSMessageDao {
	public static final String TABLE_NAME = "os_msg";
	public static final String COLUMN_NAME_ID = "os_id";
	public static final String COLUMN_NAME_MSG_TYPE = "os_msgType";
	public static final String COLUMN_NAME_SCOPE = "os_scope";
	public static final String COLUMN_NAME_TEXT = "message";
	public static final String COLUMN_NAME_TIME = "m_time";
	private DbOpenHelper dbHelper;
	/**
	 * Cap of 50 rows. The 51st save brings the count to 51, so one oldest row is removed, leaving
	 * 50.
	 */
	public static final int NOTIFY_MAX_COUNT=50;
	private static OSMessageDao osMessageDao=null;
	private static final  byte[] _writeLock = new byte[0]; 
	public static OSMessageDao getInstance(Context context) {
		// The DAO is rebuilt when the cached helper is no longer the one getInstance returns.
		if(osMessageDao==null || osMessageDao.dbHelper != DbOpenHelper.getInstance(context))
		{
			osMessageDao = new OSMessageDao(context);
		}
			  return osMessageDao;
	}

	private OSMessageDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	
	public List<OSMessageInfo> getOSMessageInfoList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<OSMessageInfo> msgs = new ArrayList<OSMessageInfo>();
		if (db.isOpen()) {
			// Newest first, by m_time. Unlike the other reads here, this one runs without the lock.
			Cursor cursor = db.rawQuery("select * from " + OSMessageDao.TABLE_NAME+
					"  order by "+OSMessageDao.COLUMN_NAME_TIME+" desc", new String[] {});
			try {
			while (cursor.moveToNext()) {
				OSMessageInfo  fn = new OSMessageInfo();	
				// Column indexes are looked up by the same constant names that DbOpenHelper used
				// to create the table.
				fn.setOs_id(cursor.getInt(cursor.getColumnIndex(OSMessageDao.COLUMN_NAME_ID)));
				fn.setOs_msgType(cursor.getInt(cursor.getColumnIndex(OSMessageDao.COLUMN_NAME_MSG_TYPE)));
				fn.setOs_scope(cursor.getInt(cursor.getColumnIndex(OSMessageDao.COLUMN_NAME_SCOPE)));
				fn.setOs_msg(cursor.getString(cursor.getColumnIndex(OSMessageDao.COLUMN_NAME_TEXT)));
				fn.setOs_time(cursor.getLong(cursor.getColumnIndex(OSMessageDao.COLUMN_NAME_TIME)));
				msgs.add(fn);
			}
			} finally {
				cursor.close();
			}
		}
		return msgs;
	}
	
	public void deleteOSMessageInfo(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Matches on os_id, with the int turned into text for the bound argument.
			db.delete(TABLE_NAME, "os_id = ?", new String[] { id + "" });
		}
	}
	
	
	/**
	 * 删除最早的一条数据
	 * */
	public void deleteOldestOsMessage(){
		synchronized(_writeLock){
			SQLiteDatabase data=null;
			try {
				// The readable database is normally the helper's writable connection, so the
				// delete can run on it.
				SQLiteDatabase database = dbHelper.getReadableDatabase();
				
				data = database;
				data.beginTransaction();
				
				StringBuilder sql = new StringBuilder();
				// Deletes the single row with the smallest m_time. On an empty table the subquery
				// yields NULL, so nothing matches.
				sql.append("delete from ").append(TABLE_NAME).append(" where ").append(COLUMN_NAME_ID).append(" = ").
					append("(select ").append(COLUMN_NAME_ID).append(" from ").append(TABLE_NAME).append("   ").
					append(" order by ").append(COLUMN_NAME_TIME).append("  asc limit 0,1 )").append("");
				data.execSQL(sql.toString(), new String[] {});
				
				data.setTransactionSuccessful();
				data.endTransaction();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void saveOSMessageInfo(OSMessageInfo user) {
			// The insert itself holds no lock; only the count and the trim below take _writeLock,
			// and each takes it separately.
			SQLiteDatabase db = dbHelper.getWritableDatabase();
	
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_MSG_TYPE, user.getOs_msgType());
			values.put(COLUMN_NAME_SCOPE, user.getOs_scope());
			values.put(COLUMN_NAME_TIME, user.getOs_time());
			values.put(COLUMN_NAME_TEXT, user.getOs_msg());
		
			if (db.isOpen()) {
			// os_id is not put, so SQLite assigns the next autoincrement id and replace acts as a
			// plain insert.
			db.replace(TABLE_NAME, null, values);
			}
			int notifyCount=getNotifyCount();
			if(notifyCount>OSMessageDao.NOTIFY_MAX_COUNT){
				deleteOldestOsMessage();
			}
	}
	
	public int getNotifyCount(){
			int count=0;
			Cursor cursor=null;
			synchronized(_writeLock){
				try {
					SQLiteDatabase data = dbHelper.getWritableDatabase();
					StringBuilder sql = new StringBuilder();
					sql.append("select count(*) from ").append(OSMessageDao.TABLE_NAME).append("");
					cursor = data.rawQuery(sql.toString(), new String[] {});
					// count(*) gives one row even for an empty table. On any failure the exception
					// is swallowed and 0 is returned, which skips the trim in saveOSMessageInfo.
					if (cursor.moveToNext()) {
						count = cursor.getInt(0);
					}
				} catch (Exception e) {
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			return count;
	}
}
