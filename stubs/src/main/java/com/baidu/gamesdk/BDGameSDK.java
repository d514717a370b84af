/*
 * Stand-in for the Baidu game SDK (sign-in and pay service): it renders plain dialogs in place of
 * the SDK's screens. The device keeps one account (uid); each login gives a new session token;
 * a session ends after SESSION_MILLIS. Pay never charges: it answers unpaid (-31) or cancelled (-30).
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.Locale;
import java.util.UUID;

public class BDGameSDK {
    public static final long SESSION_MILLIS = 2 * 60 * 60 * 1000L;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static Activity lastActivity;
    private static String uid;
    private static String token;
    private static IResponse<Void> switchListener;
    private static IResponse<Void> sessionListener;

    public static void initApplication(Application app) {
    }

    public static void init(Activity activity, BDGameSDKSetting setting, final IResponse<Void> response) {
        final boolean valid = setting.appId > 0 && setting.appKey != null && !setting.appKey.isEmpty();
        initialized = valid;
        main.post(() -> response.onResponse(valid ? 0 : -10, valid ? "init success" : "invalid appId or appKey", null));
    }

    public static void getAnnouncementInfo(Activity activity) {
        lastActivity = activity;
    }

    public static void login(IResponse<Void> response) {
        login(lastActivity, response);
    }

    public static void login(final Activity activity, final IResponse<Void> response) {
        lastActivity = activity;
        if (!initialized) {
            main.post(() -> response.onResponse(-21, "sdk not initialized", null));
            return;
        }
        main.post(() -> new AlertDialog.Builder(activity).setTitle("百度账号登录")
                .setMessage("账号 " + account(activity, false))
                .setPositiveButton("登录", (d, w) -> startSession(response))
                .setNegativeButton("取消", (d, w) -> response.onResponse(-20, "login cancelled", null))
                .setCancelable(false).show());
    }

    private static String account(Context context, boolean fresh) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("bdgamesdk", Context.MODE_PRIVATE);
        String id = prefs.getString("uid", null);
        if (id == null || fresh) {
            id = String.valueOf(100000 + (UUID.randomUUID().getLeastSignificantBits() & 0x7ffffff));
            prefs.edit().putString("uid", id).apply();
        }
        return uid = id;
    }

    /**
     * Login here is one confirm button with no credentials or server check, while the real SDK
     * signs the user in against Baidu's account service and gets the token from it.
     */
    private static void startSession(IResponse<Void> response) {
        final String session = token = UUID.randomUUID().toString().replace("-", "");
        main.postDelayed(() -> {
            if (session.equals(token) && sessionListener != null) {
                token = null;
                sessionListener.onResponse(0, "session invalid", null);
            }
        }, SESSION_MILLIS);
        response.onResponse(0, "login success", null);
    }

    public static String getLoginUid() {
        return token == null ? null : uid;
    }

    public static String getLoginAccessToken() {
        return token;
    }

    public static void logout() {
        token = null;
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        switchListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionListener = listener;
    }

    /** The floating window: a button "切换账号" over the game that switches to another account. */
    public static void showFloatView(final Activity activity) {
        if (activity.getWindow().getDecorView().findViewWithTag("bd_float") != null) {
            return;
        }
        Button button = new Button(activity);
        button.setText("切换账号");
        button.setTag("bd_float");
        button.setOnClickListener(v -> new AlertDialog.Builder(activity).setTitle("切换账号")
                .setMessage("登录另一个百度账号？")
                .setPositiveButton("切换", (d, w) -> {
                    account(activity, true);
                    if (switchListener != null) {
                        startSession(switchListener);
                    }
                })
                .setNegativeButton("取消", (d, w) -> {
                    if (switchListener != null) {
                        switchListener.onResponse(-20, "switch cancelled", null);
                    }
                }).show());
        activity.addContentView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void closeFloatView(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewWithTag("bd_float");
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void pay(Activity activity, final PayOrderInfo info, Object unused, final IResponse<PayOrderInfo> response) {
        if (token == null) {
            main.post(() -> response.onResponse(-32, "not logged in", info));
            return;
        }
        String price = String.format(Locale.US, "%.2f", info.getTotalPriceCent() / 100.0);
        main.post(() -> new AlertDialog.Builder(activity).setTitle("百度支付")
                .setMessage(info.getProductName() + "  ¥" + price + "\n订单 " + info.getCooperatorOrderSerial())
                .setPositiveButton("支付", (d, w) -> response.onResponse(-31, "unpaid: no payment service here", info))
                .setNegativeButton("取消", (d, w) -> response.onResponse(-30, "pay cancelled", info))
                .setCancelable(false).show());
    }

    public static void gameExit(Activity activity, final OnGameExitListener listener) {
        new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定退出游戏？")
                .setPositiveButton("退出", (d, w) -> listener.onGameExit())
                .setNegativeButton("继续游戏", null).show();
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
        lastActivity = activity;
    }
}
