/*
 * Conversation row matching T_IM_Session. SessionDao.selectSessionList fills the thirteen-argument
 * constructor column by column, and addSessionInfo reads most getters back when it writes. The
 * no-argument constructor plus setters builds a session before it is saved.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 会话
 */
public class SessionInfo {
    /**
     * Table ID; it can be set but has no getter, and addSessionInfo never writes it.
     */
    private long sid;
    /**
     * No getter; addSessionInfo takes the object id as its own argument, not from this field.
     */
    private String objectId;
    /**
     * Ordering key: selectSessionList sorts on it in descending order, so larger values come
     * first.
     */
    private long lastHandleTime;
    private int objectType;
    private String lastMessage;
    private int unReadNum;
    private int picFlag;
    /**
     * Can be set but has no getter; addSessionInfo takes msgType as a separate argument.
     */
    private int msgType;
    private String name;
    private String headUrl;
    private String userLv;
    private String vipLv;
    /**
     * 1 marks a shielded object. SessionDao uses this field only on first insert and keeps the
     * stored value when an existing row is updated.
     */
    private int isShield;

    public SessionInfo() {
    }

    /**
     * The argument order must match the order in which selectSessionList reads the columns, sid
     * first and isShield last.
     */
    public SessionInfo(long sid, String objectId, long lastHandleTime, int objectType, String lastMessage, int unReadNum,
            int picFlag, int msgType, String name, String headUrl, String userLv, String vipLv, int isShield) {
        this.sid = sid;
        this.objectId = objectId;
        this.lastHandleTime = lastHandleTime;
        this.objectType = objectType;
        this.lastMessage = lastMessage;
        this.unReadNum = unReadNum;
        this.picFlag = picFlag;
        this.msgType = msgType;
        this.name = name;
        this.headUrl = headUrl;
        this.userLv = userLv;
        this.vipLv = vipLv;
        this.isShield = isShield;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getLastHandleTime() {
        return lastHandleTime;
    }

    public void setLastHandleTime(long lastHandleTime) {
        this.lastHandleTime = lastHandleTime;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getPicFlag() {
        return picFlag;
    }

    public void setPicFlag(int picFlag) {
        this.picFlag = picFlag;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserLv() {
        return userLv;
    }

    public void setUserLv(String userLv) {
        this.userLv = userLv;
    }

    public String getVipLv() {
        return vipLv;
    }

    public void setVipLv(String vipLv) {
        this.vipLv = vipLv;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }
}
