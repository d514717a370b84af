/*
 * Mutable bean with a getter and setter for each of its nine fields: two ids, a name, an icon, two
 * level strings, an extra string and two int flags.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 好友 / 黑名单 / 推荐用户
 */
public class GameFriendinfo {
    /**
     * Two separate identifiers are kept, openid and userid; neither is derived from the other
     * here.
     */
    private String openid;
    private String userid;
    private String userName;
    private String iconUrl;
    private String userLevel;
    private String vipLevel;
    /**
     * Free-form extra string, passed through untouched.
     */
    private String ext;
    /**
     * Int flags default to 0 when never set; this class does not check or limit their values.
     */
    private int online;
    /**
     * Like online, an unchecked int; any value may be stored.
     */
    private int isBlacklist;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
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

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getIsBlacklist() {
        return isBlacklist;
    }

    public void setIsBlacklist(int isBlacklist) {
        this.isBlacklist = isBlacklist;
    }
}
