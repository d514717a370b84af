/*
 * Incoming friend request as a mutable bean with a getter and setter per field: a numeric id, the
 * requester's openId, nickname, icon, greeting text, time, and user and vip levels.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 好友请求
 */
public class FriendNotify {
    /**
     * Numeric id of the request itself, kept separate from the requester's openId string.
     */
    private int id;
    private String openId;
    private String nickName;
    private String iconUrl;
    private String greet;
    /**
     * Request time as a long, 0 until set.
     */
    private long time;
    /**
     * Levels are strings here, not numbers, as in the other user records of this package.
     */
    private String userLevel;
    private String vipLevel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getGreet() {
        return greet;
    }

    public void setGreet(String greet) {
        this.greet = greet;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
