/*
 * Every call is passed to android.util.Log behind two static switches. enabled set to false
 * silences all output. Any policy other than zero also silences v, d and i, leaving only w and e.
 * The one-argument d and e use the shared tag, which setTag changes.
 */
package com.github.syvilia.android.im.util;

/**
 * 日志工具：可开关、可改标签的 android.util.Log 包装。
 * policy 0 打印全部级别，大于 0 时只打印 w/e。
 */
public class Log {

    private static boolean enabled = true;
    private static String tag = "im_sdk";
    private static int policy = 0;

    public static void setEnabled(boolean enabled) {
        Log.enabled = enabled;
    }

    public static void setTag(String tag) {
        Log.tag = tag;
    }

    public static void setPolicy(int policy) {
        Log.policy = policy;
    }

    public static void v(String t, String msg) {
        // String.valueOf turns a null msg into the text null before it reaches android.util.Log.
        if (enabled && policy == 0) android.util.Log.v(t, String.valueOf(msg));
    }

    public static void d(String t, String msg) {
        if (enabled && policy == 0) android.util.Log.d(t, String.valueOf(msg));
    }

    public static void i(String t, String msg) {
        if (enabled && policy == 0) android.util.Log.i(t, String.valueOf(msg));
    }

    public static void w(String t, String msg) {
        if (enabled) android.util.Log.w(t, String.valueOf(msg));
    }

    public static void w(String t, Throwable tr) {
        if (enabled) android.util.Log.w(t, tr);
    }

    public static void e(String t, String msg) {
        if (enabled) android.util.Log.e(t, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(tag, msg);
    }

    public static void e(String msg) {
        e(tag, msg);
    }
}
