package com.torsato.cache;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torsato.common.JsCallbackUtils;

/** The framework's messages to the player, and its hand-off to the main thread. */
public class DialogUtils {
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** A message with OK; when exit is set, OK closes the game's activity. */
    static void show(final Activity activity, final String title, final String msg, final boolean exit) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(!exit)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (exit) {
                                    activity.finish();
                                }
                            }
                        }).show();
            }
        });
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

    /** The notice is a page (HTML); extra is the server's script, run in it once it has loaded. */
    public static void showNotice(final Activity activity, final String content, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView page = new WebView(activity);
                page.getSettings().setJavaScriptEnabled(true);
                page.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (extra != null && !extra.isEmpty()) {
                            new JsCallbackUtils(new JsCallbackUtils.Callback() {
                                @Override
                                public String getScript() {
                                    return extra;
                                }
                            }).invoke();
                        }
                    }
                });
                JsScriptExecutor.attach(page);
                page.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                new AlertDialog.Builder(activity).setTitle("公告").setView(page).setPositiveButton("确定", null).show();
            }
        });
    }

    /** A short tip (a toast), long when longTip is set. */
    public static void showTip(final Activity activity, final String msg, final Boolean longTip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, longTip ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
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
