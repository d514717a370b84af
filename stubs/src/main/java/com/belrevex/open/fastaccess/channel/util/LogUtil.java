/* Stand-in for the channel aggregator SDK (fastaccess): its logger. */
package com.belrevex.open.fastaccess.channel.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "FastSdk";

    private LogUtil() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
