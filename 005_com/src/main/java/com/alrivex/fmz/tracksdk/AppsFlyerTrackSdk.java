/*
 * Sends install and event tracking through the AppsFlyer library; TrackInit stores the activity
 * and must run before TrackEvent, which reads the static mainActivity and userID.
 */
package com.alrivex.fmz.tracksdk;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTrackSdk {
    public static String userID = "";
    public static Activity mainActivity = null;

    public static void TrackInit(Activity act) {
        mainActivity = act;
        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.sendTracking(mainActivity.getApplicationContext());
    }

    public static void TrackEvent(String eventName, Object value) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        if (value != "")
            eventValue.put("af_revenue", value);
        // Every event carries the current userID, which stays empty until a caller assigns it.
        eventValue.put("af_content_id", userID);
        AppsFlyerLib.trackEvent(mainActivity, eventName, eventValue);
    }
}
