/*
 * Stand-in for JPush (push notifications): its start is written to the log; no push service here.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        Log.i("JPush", "init " + context.getPackageName() + " debug=" + debugMode);
    }
}
