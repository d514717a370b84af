/* Stand-in for the DataEye analytics agent: it keeps the settings; it sends nothing. */
package com.dataeye;

import android.content.Context;

public class DCAgent {
    public static int reportMode;
    public static String version;
    public static String appId;
    public static String channel;

    public static void setReportMode(int mode) {
        reportMode = mode;
    }

    public static void setVersion(String appVersion) {
        version = appVersion;
    }

    public static void initConfig(Context context, String id, String channelId) {
        appId = id;
        channel = channelId;
    }
}
