package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenberix.im.sdk.lib.mode.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊消息表 chat_msgs
 */
public class ChatMessgeDao {

    private static final String TABLE_NAME = "chat_msgs";
    private final DbOpenHelper dbHelper;

    public ChatMessgeDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /** 保存消息，msgId 取新行的 id */
    public void saveMessage(MessageInfo msg) {
        ContentValues values = new ContentValues();
        values.put("r_Id", msg.getReceiver_id());
        values.put("r_nickname", msg.getReceiver_name());
        values.put("r_icon", msg.getReceiver_head());
        values.put("s_id", msg.getSender_id());
        values.put("s_nickname", msg.getSender_name());
        values.put("s_icon", msg.getSender_head());
        values.put("messageBody", msg.getMessage_body());
        values.put("readState", msg.getReadState());
        values.put("msgTime", msg.getSend_time());
        values.put("type", msg.getMessage_type());
        values.put("sender_userLv", msg.getSender_userLv());
        values.put("sender_vipLv", msg.getSender_vipLv());
        values.put("ext1", msg.getExt1());
        synchronized (ChatMessgeDao.class) {
            msg.setMsgId(dbHelper.getDbWritableDatabase().insert(TABLE_NAME, null, values));
        }
    }

    /** 某用户发来的未读消息数 */
    public int getMessagesUnreadNum(String senderId) {
        Cursor cursor = dbHelper.getDbReadableDatabase().rawQuery(
                "select count(*) from " + TABLE_NAME + " where s_id=? and readState=0", new String[]{senderId});
        try {
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** 某用户发来的未读消息，按时间先后 */
    public List<MessageInfo> getUserUnreadMessagesList(String senderId) {
        List<MessageInfo> list = new ArrayList<MessageInfo>();
        Cursor c = dbHelper.getDbReadableDatabase().rawQuery(
                "select * from " + TABLE_NAME + " where s_id=? and readState=0 order by id", new String[]{senderId});
        try {
            while (c.moveToNext()) {
                MessageInfo msg = new MessageInfo();
                msg.setMsgId(c.getLong(c.getColumnIndex("id")));
                msg.setReceiver_id(c.getString(c.getColumnIndex("r_Id")));
                msg.setReceiver_name(c.getString(c.getColumnIndex("r_nickname")));
                msg.setReceiver_head(c.getString(c.getColumnIndex("r_icon")));
                msg.setSender_id(c.getString(c.getColumnIndex("s_id")));
                msg.setSender_name(c.getString(c.getColumnIndex("s_nickname")));
                msg.setSender_head(c.getString(c.getColumnIndex("s_icon")));
                msg.setMessage_body(c.getString(c.getColumnIndex("messageBody")));
                msg.setReadState(c.getInt(c.getColumnIndex("readState")));
                msg.setSend_time(c.getLong(c.getColumnIndex("msgTime")));
                msg.setMessage_type(c.getInt(c.getColumnIndex("type")));
                msg.setSender_userLv(c.getString(c.getColumnIndex("sender_userLv")));
                msg.setSender_vipLv(c.getString(c.getColumnIndex("sender_vipLv")));
                msg.setExt1(c.getString(c.getColumnIndex("ext1")));
                list.add(msg);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** 把某用户发来的消息都标为已读 */
    public void setMessageReaded(String senderId) {
        ContentValues values = new ContentValues();
        values.put("readState", 1);
        dbHelper.getDbWritableDatabase().update(TABLE_NAME, values, "s_id=?", new String[]{senderId});
    }
}
