/*
 * Writes error messages under the fixed tag valtaren.
 */
package com.valtaren.libs.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "valtaren";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
