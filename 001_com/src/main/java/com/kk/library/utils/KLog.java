/*
 * Writes info-level messages to Logcat, all under the tag KLog.
 */
package com.kk.library.utils;

import android.util.Log;

public class KLog {
    public static void i(String msg) {
        Log.i("KLog", msg);
    }
}
