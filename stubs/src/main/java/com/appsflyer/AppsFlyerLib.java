/*
 * Stand-in for AppsFlyer (install and event analytics): each call is written to the log, nothing is
 * sent.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";

    private AppsFlyerLib() {
    }

    public static void setAppsFlyerKey(String key) {
        Log.i(TAG, "key " + key);
    }

    public static void sendTracking(Context context) {
        Log.i(TAG, "sendTracking");
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + new TreeMap<>(eventValues));
    }
}
