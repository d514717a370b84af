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

    private static final String TABLE_NAME = "T_IM_Session";
    private static SessionDao sessionDao;
    private Context context;

    public static synchronized SessionDao getInstance(Context context) {
        if (sessionDao == null) {
            sessionDao = new SessionDao();
        }
        sessionDao.context = context;
        return sessionDao;
    }

    /** 每次都取当前用户的数据库 */
    private SQLiteDatabase db() {
        return DbOpenHelper.getInstance(context).getDbWritableDatabase();
    }

    public int getUserIsShieldStat(String objectId) {
        Cursor c = db().rawQuery("select IS_SHIELD from " + TABLE_NAME + " where OBJECT_ID=?", new String[]{objectId});
        try {
            return c.moveToNext() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * 新建或更新 objectId 的会话；已有会话的屏蔽状态不变
     */
    public synchronized void addSessionInfo(String objectId, int msgType, SessionInfo session) {
        ContentValues values = new ContentValues();
        values.put("OBJECT_ID", objectId);
        values.put("LAST_HANDLE_TIME", session.getLastHandleTime());
        values.put("OBJECT_TYPE", session.getObjectType());
        values.put("LAST_MESSAGE", session.getLastMessage());
        values.put("UNREADER_NUM", session.getUnReadNum());
        values.put("PICFLAG", session.getPicFlag());
        values.put("MSGTYPE", msgType);
        values.put("SEND_NAME", session.getName());
        values.put("SEND_HEAD", session.getHeadUrl());
        values.put("SEND_USER_LV", session.getUserLv());
        values.put("SEND_VIP_LV", session.getVipLv());
        SQLiteDatabase db = db();
        if (db.update(TABLE_NAME, values, "OBJECT_ID=?", new String[]{objectId}) == 0) {
            values.put("IS_SHIELD", session.getIsShield());
            db.insert(TABLE_NAME, null, values);
        }
    }

    public boolean delSessionForUid(String objectId) {
        return db().delete(TABLE_NAME, "OBJECT_ID=?", new String[]{objectId}) > 0;
    }

    /** 会话列表，最近的在前 */
    public List<SessionInfo> selectSessionList() {
        List<SessionInfo> list = new ArrayList<SessionInfo>();
        Cursor c = db().rawQuery("select * from " + TABLE_NAME + " order by LAST_HANDLE_TIME desc", null);
        try {
            while (c.moveToNext()) {
                list.add(new SessionInfo(c.getLong(c.getColumnIndex("ID")), c.getString(c.getColumnIndex("OBJECT_ID")),
                        c.getLong(c.getColumnIndex("LAST_HANDLE_TIME")), c.getInt(c.getColumnIndex("OBJECT_TYPE")),
                        c.getString(c.getColumnIndex("LAST_MESSAGE")), c.getInt(c.getColumnIndex("UNREADER_NUM")),
                        c.getInt(c.getColumnIndex("PICFLAG")), c.getInt(c.getColumnIndex("MSGTYPE")),
                        c.getString(c.getColumnIndex("SEND_NAME")), c.getString(c.getColumnIndex("SEND_HEAD")),
                        c.getString(c.getColumnIndex("SEND_USER_LV")), c.getString(c.getColumnIndex("SEND_VIP_LV")),
                        c.getInt(c.getColumnIndex("IS_SHIELD"))));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
