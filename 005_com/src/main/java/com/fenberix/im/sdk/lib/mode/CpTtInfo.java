/*
 * Read-only holder for three string fields (icon, level and vip); each is null until assigned,
 * since the class has no setters.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * CP 用户信息（登录时传入的 tt JSON）
 */
public class CpTtInfo {
    private String iconUrl;
    private String level;
    private String vip;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLevel() {
        return level;
    }

    public String getVip() {
        return vip;
    }
}
