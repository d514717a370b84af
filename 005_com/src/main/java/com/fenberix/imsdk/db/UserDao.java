/*
 * Keeps the logged-in user's friend and blacklist records in one SQLite table, through a singleton
 * tied to the current DbOpenHelper instance. Writes either replace the whole table, upsert records
 * by first deleting any row whose userid or openid matches, or change the online or blacklist flag
 * of matching rows. Reads turn rows into GameFriendinfo objects and split them by the blacklist
 * column: 0 for the friend list, 1 for the blacklist. Every public method synchronizes on one
 * static lock, so calls from different threads, even through different instances, run one at a
 * time.
 */
package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenberix.im.sdk.lib.FenberixImSdk;
import com.fenberix.im.sdk.lib.mode.GameFriendinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友数据库代理类
 * 
 */
public class UserDao {
	/**
	 * Static, so a UserDao rebuilt by getInstance still serializes with calls still running on the
	 * previous one; the empty array serves only as a monitor.
	 */
	private static final byte[] _writeLock = new byte[0];
	public final static String TABLE_NAME = "uers"; // 表名
	public final static String COLUMN_NAME_ID = "id";// 自增id
	public final static String COLUMN_NAME_OPENID = "openid";// 用户平台id
	public final static String COLUMN_NAME_userid = "userid";// 用户游戏账号
	public final static String COLUMN_NAME_userName = "userName";// 用户游戏名
	public final static String COLUMN_NAME_headUrl = "headUrl";
	public final static String COLUMN_NAME_level = "level";// 游戏等级
	public final static String COLUMN_NAME_vip = "vip";// 游戏vip
	public final static String COLUMN_NAME_online = "online";// 是否在线0离线,1在线
	public final static String COLUMN_NAME_is_BLACKLIST = "blacklist";// 是否加入黑名单,0未加入/,1加入
	public final static String COLUMN_NAME_qufu = "qufu";// 游戏区服
	public final static String COLUMN_NAME_zhandouli = "zhandouli";// 游戏战力
	public final static String COLUMN_NAME_last_login_time = "last_login_time";// 最后登录时间

	/**
	 * Replaced, not closed, when getInstance sees a different helper.
	 */
	private static UserDao userdao;
	/**
	 * Captured once in the constructor; getInstance compares it by identity with DbOpenHelper's
	 * current instance.
	 */
	private DbOpenHelper dbHelper;

	/**
	 * dbdao 单例
	 * 
	 * @param context
	 * @return
	 */
	public static UserDao getInstance(Context context) {
		// Rebuilt when the shared helper changed (after closeDB, for the user now logged in).
		if (userdao == null || userdao.dbHelper != DbOpenHelper.getInstance(context)) {
			userdao = new UserDao(context);
		}
		return userdao;
	}

	private UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 保存好友
	 * 
	 * @param contactList
	 */
	public void saveContactList(List<GameFriendinfo> contactList) {
		synchronized (_writeLock) {
			// The table is emptied and refilled inside one transaction, so after a commit it holds
			// exactly the entries of contactList other than the logged-in user, each with its own
			// blacklist flag.
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// When the database is not open nothing is written and the caller gets no signal.
			if (db.isOpen()) {
				db.beginTransaction();
				try {
				// A null where clause deletes every row, blacklisted ones included.
				db.delete(TABLE_NAME, null, null);
				for (GameFriendinfo user : contactList) {
					// Skips the logged-in user's own entry; each entry needs a non-null openid
					// because equals is called on it. Example: a list of three friends that
					// includes the user yields two rows.
					if(!user.getOpenid().equals(FenberixImSdk.login_uid)){
						ContentValues values = new ContentValues();
						values.put(COLUMN_NAME_OPENID, user.getOpenid());
						values.put(COLUMN_NAME_userid, user.getUserid());
						values.put(COLUMN_NAME_userName, user.getUserName());
						values.put(COLUMN_NAME_headUrl, user.getIconUrl());
						values.put(COLUMN_NAME_online, user.getOnline());
						values.put(COLUMN_NAME_vip, user.getVipLevel());
						values.put(COLUMN_NAME_level, user.getUserLevel());
						values.put(COLUMN_NAME_is_BLACKLIST, user.getIsBlacklist());
						// The ext value goes into the zhandouli column, and the readers below put
						// that column back into ext.
						values.put(COLUMN_NAME_zhandouli, user.getExt());
						db.insert(TABLE_NAME, null, values);
					}

				}
				// Reached only when the loop finishes; if anything throws first, endTransaction
				// rolls back and the previous rows stay.
				db.setTransactionSuccessful();
				} finally {
				db.endTransaction();
				}
			}

		}
	}

	/**
	 * Adds or replaces each given user as a blacklisted row without clearing other rows, all in
	 * one transaction.
	 */
	public void saveBlackListToContactList(List<GameFriendinfo> contactList) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				db.beginTransaction();
				try {
				for (GameFriendinfo user : contactList) {
					
					
						ContentValues values = new ContentValues();
						values.put(COLUMN_NAME_OPENID, user.getOpenid());
						values.put(COLUMN_NAME_userid, user.getUserid());
						values.put(COLUMN_NAME_userName, user.getUserName());
						values.put(COLUMN_NAME_headUrl, user.getIconUrl());
						values.put(COLUMN_NAME_online, user.getOnline());
						values.put(COLUMN_NAME_vip, user.getVipLevel());
						values.put(COLUMN_NAME_level, user.getUserLevel());
						// Forced to 1 whatever getIsBlacklist returns, so these rows appear only
						// in getBlackList.
						values.put(COLUMN_NAME_is_BLACKLIST, 1);
						values.put(COLUMN_NAME_zhandouli, user.getExt());
						// Removing rows that share either the userid or the openid keeps one row
						// per user; a friend row with the same openid is thus turned into a
						// blacklist row rather than duplicated.
						db.delete(TABLE_NAME, COLUMN_NAME_userid
								+ " = ? or " +COLUMN_NAME_OPENID +" =? ",
								new String[] { user.getUserid(),user.getOpenid() });
						db.insert(TABLE_NAME, null, values);
					

				}
				db.setTransactionSuccessful();
				} finally {
				db.endTransaction();
				}
			}

		}
	}

	/**
	 * 更新好友状态
	 * 
	 * @param userid
	 * @param stat
	 */
	public synchronized void updateContact(String userid, int stat) {
		// This method holds the instance monitor from its synchronized modifier as well as the
		// static lock; the other methods take only the static lock.
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				StringBuilder sql = new StringBuilder();
				sql.append("update    ").append(TABLE_NAME).append("  set ")
						.append(COLUMN_NAME_online).append("=?")
						.append("  where ").append(COLUMN_NAME_userid)
						.append(" = ? or ").append(COLUMN_NAME_OPENID)
						.append(" = ?   ");
				// The same id is bound to both placeholders, so it may be either a userid or an
				// openid; when no row matches, nothing changes and no error is raised.
				db.execSQL(sql.toString(), new Object[] { stat, userid, userid });
			}

		}
	}

	/**
	 * Sets the blacklist flag of rows matching userid or openid; 1 moves a user from getFrienList
	 * to getBlackList, 0 moves them back.
	 */
	public void updateContactBlackList(String userid, int stat) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				StringBuilder sql = new StringBuilder();
				sql.append("update    ").append(TABLE_NAME).append("  set ")
						.append(COLUMN_NAME_is_BLACKLIST).append("=?")
						.append("  where ").append(COLUMN_NAME_userid)
						.append(" = ? or ").append(COLUMN_NAME_OPENID)
						.append(" = ?   ");
				db.execSQL(sql.toString(), new Object[] { stat, userid, userid });
			}

		}
	}

	/**
	 * 删除好友
	 * 
	 * @param id
	 */
	public void deleteContact(String id) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				StringBuilder sql = new StringBuilder();
				sql.append("delete  from     ").append(TABLE_NAME)
						.append(" where ").append(COLUMN_NAME_userid)
						.append("=? or ").append(COLUMN_NAME_OPENID)
						.append("=? ");
				// Removes every row whose userid or openid equals id, whether friend or
				// blacklisted.
				db.execSQL(sql.toString(), new String[] { id,id });
			}

		}
	}


	/**
	 * 保存或更新好友
	 * 
	 * @param user
	 */
	public void saveContact(GameFriendinfo user) {
		synchronized (_writeLock) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Each delete matches both columns, so any stored row sharing either the openid or the
		// userid is removed before the insert. The deletes and the insert run under one hold of
		// the lock, which the deletes take again.
		deleteContact(user.getOpenid());
		deleteContact(user.getUserid());
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_OPENID, user.getOpenid());
		values.put(COLUMN_NAME_userid, user.getUserid());
		values.put(COLUMN_NAME_userName, user.getUserName());
		values.put(COLUMN_NAME_headUrl, user.getIconUrl());
		values.put(COLUMN_NAME_online, user.getOnline());
		values.put(COLUMN_NAME_vip, user.getVipLevel());
		values.put(COLUMN_NAME_level, user.getUserLevel());
		// Stored as not blacklisted, so saving a user who had a blacklist row replaces it with a
		// friend row.
		values.put(COLUMN_NAME_is_BLACKLIST, 0);
		values.put(COLUMN_NAME_zhandouli, user.getExt());
		if (db.isOpen()) {
			 // 插入table
			db.insert(TABLE_NAME, null, values);
		}
		}
	}

	/**
	 * 获取好友列表
	 * 
	 * @return
	 */
	public List<GameFriendinfo> getFrienList() {
		// On an exception the rows read so far are returned; an empty list means no rows or a
		// failure before the first row.
		List<GameFriendinfo> list = new ArrayList<GameFriendinfo>();
		Cursor cursor = null;
		GameFriendinfo gf = null;
		synchronized (_writeLock) {
			try {
				// The writable database is opened even for this read.
				SQLiteDatabase data = dbHelper.getWritableDatabase();
				StringBuilder sql = new StringBuilder();
				// Only the id column takes desc; online, level and zhandouli sort ascending.
				// Example: a row with online 0 comes before one with online 1, and among rows
				// equal on the first three columns the higher id comes first.
				sql.append("select * from ").append(TABLE_NAME)
						.append(" where ").append(COLUMN_NAME_is_BLACKLIST)
						.append(" =0 ").append(" order by   ")
						.append(COLUMN_NAME_online).append(",  ")
						.append(COLUMN_NAME_level).append(",  ")
						.append(COLUMN_NAME_zhandouli).append(",  ")
						.append(COLUMN_NAME_ID).append("  ").append(" desc   ");
				cursor = data.rawQuery(sql.toString(), new String[] {});

				while (cursor.moveToNext()) {
					// A new object per row, so each list element is independent.
					gf = new GameFriendinfo();
					gf.setIconUrl(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_headUrl)));
					gf.setUserLevel(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_level)));
					gf.setOnline(cursor.getInt(cursor
							.getColumnIndex(COLUMN_NAME_online)));
					gf.setOpenid(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_OPENID)));
					gf.setUserid(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_userid)));
					gf.setUserName(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_userName)));
					gf.setVipLevel(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_vip)));
					gf.setIsBlacklist(cursor.getInt(cursor
							.getColumnIndex(COLUMN_NAME_is_BLACKLIST)));
					gf.setExt(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_zhandouli)));
					list.add(gf);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null){
					cursor.close();
				}
				
			}
		}
		return list;
	}
	
	/**
	 * Same as getFrienList but keeps only rows with blacklist 1, in the same order.
	 */
	public List<GameFriendinfo> getBlackList() {
		List<GameFriendinfo> list = new ArrayList<GameFriendinfo>();
		Cursor cursor = null;
		GameFriendinfo gf = null;
		synchronized (_writeLock) {
			try {
				SQLiteDatabase data = dbHelper.getWritableDatabase();
				StringBuilder sql = new StringBuilder();
				sql.append("select * from ").append(TABLE_NAME)
						.append(" where ").append(COLUMN_NAME_is_BLACKLIST)
						.append(" =1 ").append(" order by   ")
						.append(COLUMN_NAME_online).append(",  ")
						.append(COLUMN_NAME_level).append(",  ")
						.append(COLUMN_NAME_zhandouli).append(",  ")
						.append(COLUMN_NAME_ID).append("  ").append(" desc   ");
				cursor = data.rawQuery(sql.toString(), new String[] {});

				while (cursor.moveToNext()) {
					gf = new GameFriendinfo();
					gf.setIconUrl(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_headUrl)));
					gf.setUserLevel(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_level)));
					gf.setOnline(cursor.getInt(cursor
							.getColumnIndex(COLUMN_NAME_online)));
					gf.setOpenid(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_OPENID)));
					gf.setUserid(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_userid)));
					gf.setUserName(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_userName)));
					gf.setVipLevel(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_vip)));
					gf.setIsBlacklist(cursor.getInt(cursor
							.getColumnIndex(COLUMN_NAME_is_BLACKLIST)));
					gf.setExt(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_zhandouli)));
					list.add(gf);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null){
					cursor.close();
				}
				
			}
		}
		return list;
	}

	/**
	 * 根据平台id或游戏账号查询单个好友信息
	 * 
	 * @param id
	 * @return
	 */
	public GameFriendinfo queryFrienById(String id) {
		Cursor cursor = null;
		GameFriendinfo gf = null;
		synchronized (_writeLock) {
			try {
				SQLiteDatabase data = dbHelper.getWritableDatabase();
				StringBuilder sql = new StringBuilder();
				// Matches the id against either openid or userid, regardless of the blacklist
				// flag.
				sql.append("select * from ").append(TABLE_NAME).append("  where  ")
				.append(COLUMN_NAME_OPENID).append("=?  or  ").append(COLUMN_NAME_userid).append("=?   ");
				cursor = data
						.rawQuery(
								sql.toString(), new String[] { id,id });
				// Only the first matching row is read; with no order by, which row comes first
				// when several match is not fixed. Returns null when none match or the query
				// fails.
				if (cursor.moveToNext()) {
					gf = new GameFriendinfo();
					gf.setIconUrl(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_headUrl)));
					gf.setUserLevel(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_level)));
					gf.setOnline(cursor.getInt(cursor
							.getColumnIndex(COLUMN_NAME_online)));
					gf.setOpenid(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_OPENID)));
					gf.setUserid(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_userid)));
					gf.setUserName(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_userName)));
					gf.setVipLevel(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_vip)));
					gf.setIsBlacklist(cursor.getInt(cursor
							.getColumnIndex(COLUMN_NAME_is_BLACKLIST)));
					gf.setExt(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_zhandouli)));

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null){
					cursor.close();
				}
				
			}
		}
		return gf;
	}

	/**
	 * 根据平台id或游戏账号查询是否存在该用户
	 * 
	 * @param id
	 * @return
	 */
	public boolean queryIsFriensById(String id) {
		Cursor cursor = null;
		// Also stays false when the query throws, so a failure reads the same as no match.
		boolean isRuest = false;
		synchronized (_writeLock) {
			try {
				SQLiteDatabase data = dbHelper.getWritableDatabase();
				StringBuilder sql = new StringBuilder();
				sql.append("select * from ").append(TABLE_NAME).append("  where  ")
				.append(COLUMN_NAME_OPENID).append("=?  or  ")
				.append(COLUMN_NAME_userid).append("=?       ");
				cursor = data
						.rawQuery(
								sql.toString(), new String[] { id,id });
				if (cursor.moveToNext()) {
					isRuest = true;

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null){
					cursor.close();
				}
				
			}
		}
		return isRuest;
	}
	
	/**
	 * Unlike queryIsFriensById, matches only the openid column and only rows with blacklist 0, so
	 * a blacklisted user or a userid gives false.
	 */
	public boolean IsFriensById(String uid) {
		Cursor cursor = null;
		boolean isRuest = false;
		synchronized (_writeLock) {
			try {
				SQLiteDatabase data = dbHelper.getWritableDatabase();
				StringBuilder sql = new StringBuilder();
				sql.append("select * from ").append(TABLE_NAME).append("  where  ")
				.append(COLUMN_NAME_is_BLACKLIST).append("=0  and  ").append(COLUMN_NAME_OPENID).append("=?   ");
				cursor = data
						.rawQuery(
								sql.toString(), new String[] { uid });
				if (cursor.moveToNext()) {
					isRuest = true;

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null){
					cursor.close();
				}
				
			}
		}
		return isRuest;
	}
	
	/**
	 * 根据平台id或游戏账号查询是否存在匹配记录
	 * 
	 * @param id
	 * @return
	 */
	public boolean queryIsBacklistById(String id) {
		Cursor cursor = null;
		boolean isRuest = false;
		synchronized (_writeLock) {
			try {
				SQLiteDatabase data = dbHelper.getWritableDatabase();
				StringBuilder sql = new StringBuilder();
				// The parentheses make the blacklist condition apply to both alternatives; without
				// them, any row matching the userid would count whatever its flag.
				sql.append("select * from ").append(TABLE_NAME).append("  where  ")
				.append("(").append(COLUMN_NAME_OPENID).append("=?  or  ").append(COLUMN_NAME_userid).append("=?)    and   ").append(COLUMN_NAME_is_BLACKLIST).append("=1      ");
				cursor = data
						.rawQuery(
								sql.toString(), new String[] { id,id });
				if (cursor.moveToNext()) {
					isRuest = true;

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null){
					cursor.close();
				}
				
			}
		}
		return isRuest;
	}
}
