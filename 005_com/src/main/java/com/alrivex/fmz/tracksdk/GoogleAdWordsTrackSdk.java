/*
 * Reports a conversion to Google AdWords each time TrackOnResume runs, storing the given activity
 * and sending a fixed value of 0.00 marked repeatable.
 */
package com.alrivex.fmz.tracksdk;

import android.app.Activity;

import com.google.ads.conversiontracking.AdWordsConversionReporter;

public class GoogleAdWordsTrackSdk {

    public static Activity mainActivity = null;

    public static void TrackOnResume(Activity act) {
        mainActivity = act;
        AdWordsConversionReporter.reportWithConversionId(mainActivity.getApplicationContext(), "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "0.00", true);
    }
}
