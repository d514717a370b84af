/*
 * Data access for private chat messages on the database helper from DbOpenHelper.getInstance.
 * Every read and write runs inside one static lock shared by all instances of this class, so its
 * calls never overlap; SessionDao uses a separate lock. saveMessage copies the new row id back
 * into the message. readState 0 means unread: the count and list queries filter on it, and
 * setMessageReaded sets it to 1 for a sender.
 */
package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fenberix.im.sdk.lib.mode.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊消息表 chat_msgs
 */
public class ChatMessgeDao {
	/**
	 * These names appear both in ContentValues and inside raw SQL strings, so each must match the
	 * table's schema.
	 */
	public static final String TABLE_NAME = "chat_msgs";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_R_ID = "r_Id";
	public static final String COLUMN_NAME_R_NICKNAME = "r_nickname";
	public static final String COLUMN_NAME_R_ICON = "r_icon";
	public static final String COLUMN_NAME_S_ID = "s_id";
	public static final String COLUMN_NAME_S_NICKNAME = "s_nickname";
	public static final String COLUMN_NAME_S_ICON = "s_icon";
	public static final String COLUMN_NAME_MESSAGE_BODY = "messageBody";
	public static final String COLUMN_NAME_READ_STATE = "readState";
	public static final String COLUMN_NAME_MSG_TIME = "msgTime";
	public static final String COLUMN_NAME_TYPE = "type";
	public static final String COLUMN_NAME_SENDER_USER_LV = "sender_userLv";
	public static final String COLUMN_NAME_SENDER_VIP_LV = "sender_vipLv";
	public static final String COLUMN_NAME_EXT1 = "ext1";
	/**
	 * Captured once in the constructor; unlike SessionDao.getInstance, nothing here checks for a
	 * newer helper.
	 */
	private DbOpenHelper dbHelper;
	/**
	 * Empty array used only as a monitor; because it is static, it serialises all instances of
	 * this DAO.
	 */
	private static final byte[] _writeLock = new byte[0];

	public ChatMessgeDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/** 保存消息，msgId 取新行的 id */
	public void saveMessage(MessageInfo msg) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_R_ID, msg.getReceiver_id());
		values.put(COLUMN_NAME_R_NICKNAME, msg.getReceiver_name());
		values.put(COLUMN_NAME_R_ICON, msg.getReceiver_head());
		values.put(COLUMN_NAME_S_ID, msg.getSender_id());
		values.put(COLUMN_NAME_S_NICKNAME, msg.getSender_name());
		values.put(COLUMN_NAME_S_ICON, msg.getSender_head());
		values.put(COLUMN_NAME_MESSAGE_BODY, msg.getMessage_body());
		values.put(COLUMN_NAME_READ_STATE, msg.getReadState());
		values.put(COLUMN_NAME_MSG_TIME, msg.getSend_time());
		values.put(COLUMN_NAME_TYPE, msg.getMessage_type());
		values.put(COLUMN_NAME_SENDER_USER_LV, msg.getSender_userLv());
		values.put(COLUMN_NAME_SENDER_VIP_LV, msg.getSender_vipLv());
		values.put(COLUMN_NAME_EXT1, msg.getExt1());
		// insert returns the new row id, or -1 on failure, and that value becomes msgId either
		// way.
		synchronized (_writeLock) {
			msg.setMsgId(dbHelper.getWritableDatabase().insert(TABLE_NAME, null, values));
		}
	}

	/** 某用户发来的未读消息数 */
	public int getMessagesUnreadNum(String senderId) {
		// Reads take the same lock, so they wait for any write from this class that is in
		// progress.
		synchronized (_writeLock) {
			Cursor cursor = dbHelper.getWritableDatabase().rawQuery("select count(*) from " + TABLE_NAME + " where "
					+ COLUMN_NAME_S_ID + "=? and " + COLUMN_NAME_READ_STATE + "=0", new String[] { senderId });
			try {
				// count(*) always yields one row; the 0 fallback only guards an empty cursor.
				return cursor.moveToNext() ? cursor.getInt(0) : 0;
			} finally {
				cursor.close();
			}
		}
	}

	/** 某用户发来的未读消息，按时间先后 */
	public List<MessageInfo> getUserUnreadMessagesList(String senderId) {
		// Shortcut for the unread-only form of getUserMessagesList.
		return getUserMessagesList(senderId, true);
	}

	/** 某用户发来的消息（unreadOnly 时只取未读），按时间先后 */
	public List<MessageInfo> getUserMessagesList(String senderId, boolean unreadOnly) {
		List<MessageInfo> list = new ArrayList<MessageInfo>();
		synchronized (_writeLock) {
			// Sorted by the id column, not by msgTime; with unreadOnly false, the read-state
			// filter is dropped entirely.
			Cursor c = dbHelper.getWritableDatabase().rawQuery("select * from " + TABLE_NAME + " where "
					+ COLUMN_NAME_S_ID + "=?" + (unreadOnly ? " and " + COLUMN_NAME_READ_STATE + "=0" : "")
					+ " order by " + COLUMN_NAME_ID, new String[] { senderId });
			try {
				while (c.moveToNext()) {
					MessageInfo msg = new MessageInfo();
					// Each column is looked up by name, so the order of columns in the query does
					// not matter.
					msg.setMsgId(c.getLong(c.getColumnIndex(COLUMN_NAME_ID)));
					msg.setReceiver_id(c.getString(c.getColumnIndex(COLUMN_NAME_R_ID)));
					msg.setReceiver_name(c.getString(c.getColumnIndex(COLUMN_NAME_R_NICKNAME)));
					msg.setReceiver_head(c.getString(c.getColumnIndex(COLUMN_NAME_R_ICON)));
					msg.setSender_id(c.getString(c.getColumnIndex(COLUMN_NAME_S_ID)));
					msg.setSender_name(c.getString(c.getColumnIndex(COLUMN_NAME_S_NICKNAME)));
					msg.setSender_head(c.getString(c.getColumnIndex(COLUMN_NAME_S_ICON)));
					msg.setMessage_body(c.getString(c.getColumnIndex(COLUMN_NAME_MESSAGE_BODY)));
					msg.setReadState(c.getInt(c.getColumnIndex(COLUMN_NAME_READ_STATE)));
					msg.setSend_time(c.getLong(c.getColumnIndex(COLUMN_NAME_MSG_TIME)));
					msg.setMessage_type(c.getInt(c.getColumnIndex(COLUMN_NAME_TYPE)));
					msg.setSender_userLv(c.getString(c.getColumnIndex(COLUMN_NAME_SENDER_USER_LV)));
					msg.setSender_vipLv(c.getString(c.getColumnIndex(COLUMN_NAME_SENDER_VIP_LV)));
					msg.setExt1(c.getString(c.getColumnIndex(COLUMN_NAME_EXT1)));
					list.add(msg);
				}
			} finally {
				c.close();
			}
		}
		return list;
	}

	/** 把某用户发来的消息都标为已读 */
	public void setMessageReaded(String senderId) {
		ContentValues values = new ContentValues();
		// Marks all of the sender's messages, not only the unread ones; rows already read are
		// rewritten with the same value.
		values.put(COLUMN_NAME_READ_STATE, 1);
		synchronized (_writeLock) {
			// Filters on sender only, so messages the user sent to this sender are left unchanged.
			dbHelper.getWritableDatabase().update(TABLE_NAME, values, COLUMN_NAME_S_ID + "=?", new String[] { senderId });
		}
	}
}
