package com.torsato.cache;

/** The game's product id and key in the framework, as the game gave them to init. */
public class AppInfoHolder {
    private static final AppInfoHolder instance = new AppInfoHolder();
    private String appId = "";
    private String appKey = "";

    public static AppInfoHolder getInstance() {
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
