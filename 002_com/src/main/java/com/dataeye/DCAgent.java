package com.dataeye;

import android.content.Context;

import com.dataeye.core.DataEyeSdk;

/**
 * DataEye's agent for the game: the settings it is given go to the DataEye core (part 004's
 * DataEyeSdk), which starts with the app id, channel and version.
 */
public class DCAgent {
    private static String version = "";

    /** The core has no report modes. */
    public static void setReportMode(int mode) {
    }

    public static void setVersion(String appVersion) {
        version = appVersion;
    }

    public static void initConfig(Context context, String appId, String channelId) {
        DataEyeSdk.init(context, appId, channelId, version);
    }
}
