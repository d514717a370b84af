/*
 * Logs app events through the Facebook AppEventsLogger; TrackInit stores the activity that
 * TrackResume and TrackEvent later read, so it must be called first.
 */
package com.alrivex.fmz.tracksdk;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;

public class FacebookTrackSdk {
    public static Activity mainActivity = null;

    public static void TrackInit(Activity act) {
        mainActivity = act;
    }

    public static void TrackResume() {
        // A new logger is built on each call.
        AppEventsLogger logger = AppEventsLogger.newLogger(mainActivity);
        logger.logEvent("fb_mobile_activate_app");
    }

    public static void TrackEvent(String eventName) {
        AppEventsLogger logger = AppEventsLogger.newLogger(mainActivity);
        logger.logEvent(eventName);
    }
}
