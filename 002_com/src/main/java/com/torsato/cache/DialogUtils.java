package com.torsato.cache;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** The framework's messages to the player, and its hand-off to the main thread. */
public class DialogUtils {
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** A message with OK; when exit is set, OK closes the game's activity. */
    static void show(final Activity activity, final String title, final String msg, final boolean exit) {
        runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(!exit)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (exit) {
                        activity.finish();
                    }
                }).show());
    }

    public static void showDialog(Activity activity, String msg) {
        show(activity, "提示", msg, false);
    }

    public static void showMessage(Activity activity, String msg, boolean exit) {
        show(activity, "提示", msg, exit);
    }

    public static void showLoginNotice(Activity activity, String msg, String title) {
        show(activity, title, msg, false);
    }

    public static void showNotice(Activity activity, String content, String extra) {
        show(activity, "公告", content, false);
    }

    /** A short tip (a toast), long when longTip is set. */
    public static void showTip(final Activity activity, final String msg, final Boolean longTip) {
        runOnUiThread(() -> Toast.makeText(activity, msg, longTip ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    /** Runs now on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        main.post(runnable);
    }
}
