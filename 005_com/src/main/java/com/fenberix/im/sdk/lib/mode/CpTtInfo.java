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

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
