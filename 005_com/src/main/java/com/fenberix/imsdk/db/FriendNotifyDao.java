/*
 * Stores pending friend-request notices in the friend_notify table of the per-user database, and
 * the single-notice save keeps at most NOTIFY_MAX_COUNT of them. The one cached instance is
 * rebuilt whenever DbOpenHelper hands out a different helper, so it follows a login switch. Most
 * methods run under this class's own _writeLock, which is separate from DbOpenHelper's lock. The
 * single-notice save adds a row, counts the table, and removes the row with the oldest time when
 * the count exceeds the cap. Reads return notices newest first.
 */
package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenberix.im.sdk.lib.mode.FriendNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理申请添加好友的信息的 数据库的 接口
 */
public class FriendNotifyDao {
	/**
	 * These names are shared with DbOpenHelper's create statement. Renaming one affects only newly
	 * created files, so existing files would stop matching the queries here.
	 */
	public static final String TABLE_NAME = "friend_notify";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_OPENID = "openId";
	public static final String COLUMN_NAME_NICKNAME = "nickName";
	public static final String COLUMN_NAME_GREET = "greet";
	public static final String COLUMN_NAME_ICONURL = "iconUrl";
	public static final String COLUMN_NAME_TIME = "time";
	private DbOpenHelper dbHelper;
	/**
	 * Cap on stored notices, enforced only by saveFriendNotify(FriendNotify) after each insert.
	 */
	public static final int NOTIFY_MAX_COUNT=10;
	private static FriendNotifyDao friendNotifydao=null;
	private static final  byte[] _writeLock = new byte[0]; 
	public static FriendNotifyDao getInstance(Context context) {
		// The DAO is rebuilt when its helper is no longer the current one, for example after
		// DbOpenHelper.closeDB followed by a new login.
		if(friendNotifydao==null || friendNotifydao.dbHelper != DbOpenHelper.getInstance(context))
		{
			friendNotifydao = new FriendNotifyDao(context);
		}
			  return friendNotifydao;
	}

	private FriendNotifyDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 保存好友
	 * 
	 * @param contactList
	 */
	public void saveFriendNotify(List<FriendNotify> contactList) {
		// Clears every stored notice first, so the table is replaced by the given list. The delete
		// and the inserts are not wrapped in a transaction. No cap is applied here, so a list of
		// 15 leaves 15 rows.
		synchronized(_writeLock){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				db.delete(TABLE_NAME, null, null);
				for (FriendNotify user : contactList) {
					ContentValues values = new ContentValues();
					values.put(COLUMN_NAME_OPENID, user.getOpenId());
					values.put(COLUMN_NAME_NICKNAME, user.getNickName());
					values.put(COLUMN_NAME_GREET, user.getGreet());
					values.put(COLUMN_NAME_ICONURL, user.getIconUrl());
					values.put(COLUMN_NAME_TIME, user.getTime());
					// No id is put, and id is the only constrained column, so replace always
					// inserts a new row.
					db.replace(TABLE_NAME, null, values);
				}
			}
		}
	}
	
	public List<FriendNotify> getFriendNotifyList() {
		synchronized(_writeLock){
			List<FriendNotify> msgs = new ArrayList<FriendNotify>();
			Cursor cursor = null;
			try {
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				if (db.isOpen()) {
					// Newest first by time. Any exception is printed, and the rows read so far are
					// returned, which is an empty list if the query itself failed.
					cursor = db.rawQuery("select * from " + FriendNotifyDao.TABLE_NAME+
							"  order by "+FriendNotifyDao.COLUMN_NAME_TIME+" desc", new String[] {});
					while (cursor.moveToNext()) {
						FriendNotify  fn = new FriendNotify();
						
						fn.setId(cursor.getInt(cursor.getColumnIndex(FriendNotifyDao.COLUMN_NAME_ID)));
						fn.setIconUrl(cursor.getString(cursor.getColumnIndex(FriendNotifyDao.COLUMN_NAME_ICONURL)));
						fn.setGreet(cursor.getString(cursor.getColumnIndex(FriendNotifyDao.COLUMN_NAME_GREET)));
						fn.setNickName(cursor.getString(cursor.getColumnIndex(FriendNotifyDao.COLUMN_NAME_NICKNAME)));
						fn.setOpenId(cursor.getString(cursor.getColumnIndex(FriendNotifyDao.COLUMN_NAME_OPENID)));
						// The time column is read with getLong, and SQLite converts the stored
						// value to a number.
						fn.setTime(cursor.getLong(cursor.getColumnIndex(FriendNotifyDao.COLUMN_NAME_TIME)));
						msgs.add(fn);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return msgs;
		}
	}
	
	public void deleteONeNotify(int id) {
		synchronized(_writeLock){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				// The int id is turned into text for the bound argument; an id with no matching
				// row deletes nothing.
				db.delete(TABLE_NAME, "id = ?", new String[] { id + "" });
			}
		}
	}
	
	public void deleteONeNotify(String openid) {
		// Unlike the id overload, this overload runs without _writeLock. It removes every row with
		// that openId, and a null openid becomes the text null through the + "" concatenation.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, "openId = ?", new String[] { openid + "" });
		}
	}
	
	/**
	 * 删除最早的一条数据
	 * */
	public void deleteOldestNotify(){
		synchronized(_writeLock){
			SQLiteDatabase data=null;
			try {
				// getReadableDatabase normally returns the same writable connection the helper
				// already holds, which is why a delete can run on it.
				SQLiteDatabase database = dbHelper.getReadableDatabase();
				
				data = database;
				data.beginTransaction();
				
				StringBuilder sql = new StringBuilder();
				// Deletes the one row with the smallest time, which is the oldest notice. On an
				// empty table the subquery gives NULL, so no row matches and nothing is deleted.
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
	
	/**
	 * Adds one notice and then trims to the cap. The 11th save brings the count to 11, so the
	 * oldest row is removed, leaving 10. Only one row is removed per call. deleteOldestNotify and
	 * getNotifyCount take the same lock again, which Java monitors allow.
	 */
	public void saveFriendNotify(FriendNotify user) {
		synchronized(_writeLock){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
	
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_OPENID, user.getOpenId());
			values.put(COLUMN_NAME_NICKNAME, user.getNickName());
			values.put(COLUMN_NAME_GREET, user.getGreet());
			values.put(COLUMN_NAME_ICONURL, user.getIconUrl());
			values.put(COLUMN_NAME_TIME, user.getTime());
			if (db.isOpen()) {
			db.replace(TABLE_NAME, null, values);
			}
			int notifyCount=getNotifyCount();
			if(notifyCount>FriendNotifyDao.NOTIFY_MAX_COUNT){
				deleteOldestNotify();
			}
		}
	}
	
	public int getNotifyCount(){
		synchronized(_writeLock){
			int count=0;
			Cursor cursor=null;
			synchronized(_writeLock){
				// Any failure is swallowed and count stays 0, so saveFriendNotify then skips the
				// trim.
				try {
					SQLiteDatabase data = dbHelper.getWritableDatabase();
					StringBuilder sql = new StringBuilder();
					sql.append("select count(*) from ").append(FriendNotifyDao.TABLE_NAME).append("");
					cursor = data.rawQuery(sql.toString(), new String[] {});
					// count(*) always yields exactly one row, for example 0 on an empty table.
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
}
