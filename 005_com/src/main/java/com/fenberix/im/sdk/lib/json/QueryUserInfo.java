/*
 * Read-only record of one found user; only getters exist, so nothing in this code sets the fields.
 */
package com.fenberix.im.sdk.lib.json;

/**
 * 搜索 / 推荐用户
 */
public class QueryUserInfo {
    /**
     * Boxed Long, so an absent id reads back as null rather than 0.
     */
    private Long fenberixId;
    private String userId;
    private String nickname;
    private String iconUrl;
    private String level;
    private String vip;
    private String ext;

    public Long getFenberixId() {
        return fenberixId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLevel() {
        return level;
    }

    public String getVip() {
        return vip;
    }

    public String getExt() {
        return ext;
    }
}
