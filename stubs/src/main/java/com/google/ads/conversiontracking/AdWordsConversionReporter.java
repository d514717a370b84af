/*
 * Stand-in for Google AdWords conversion tracking (ads): each report is written to the log, nothing
 * is sent.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public final class AdWordsConversionReporter {
    private AdWordsConversionReporter() {
    }

    public static void reportWithConversionId(Context context, String conversionId, String label, String value,
                                              boolean repeatable) {
        Log.i("AdWordsConversion", "report " + conversionId + " " + label + " " + value + " repeatable=" + repeatable);
    }
}
