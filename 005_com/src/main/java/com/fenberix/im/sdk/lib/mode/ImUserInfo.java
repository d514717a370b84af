/*
 * Logged-in user record; openId and nickName are read-only here. Icon and the two level strings
 * can be written, but only the icon can be read back.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 登录用户信息
 */
public class ImUserInfo {
    private String openId;
    private String nickName;
    private String iconUrl;
    private String userLevel;
    private String vipLevel;

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
