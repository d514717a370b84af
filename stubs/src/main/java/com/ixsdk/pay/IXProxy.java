/*
 * Stand-in for the Xingyun aggregator SDK (sign-in, pay, role data, exit). It shows no screens and
 * reaches no server: login signs in this install's guest account, pay answers unpaid, data reports
 * and lifecycle events are only logged (tag "IXProxy"), and exit asks the game to show its own
 * dialog. Results come back on the main thread, after the call returns, as from the real SDK.
 */
package com.ixsdk.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixsdk.pay.app.IXExitListener;
import com.ixsdk.pay.login.IXUser;
import com.ixsdk.pay.login.IXUserActionListener;
import com.ixsdk.pay.pay.IXPayListener;
import com.ixsdk.pay.pay.IXPayResult;

import java.util.TreeSet;
import java.util.UUID;

public class IXProxy {
    private static final String TAG = "IXProxy";
    protected static IXProxy instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IXUserActionListener userListener;
    private IXUser user;

    public static synchronized IXProxy getInstance() {
        if (instance == null) {
            instance = new IXProxy();
        }
        return instance;
    }

    public void applicationCreate(Application application) {
        Log.i(TAG, "applicationCreate(" + application.getPackageName() + ")");
    }

    public void extFunc(Activity activity, Object callback, int type, Intent data) {
        Log.i(TAG, "extFunc(" + type + (data == null ? "" : ", " + extras(data)) + ")");
    }

    public void setUserActionListener(IXUserActionListener listener) {
        userListener = listener;
    }

    /** Signs in the guest account of this install: its id is kept, the token and
     * the signature (which only the game's server reads) are new each time. */
    public void login(Activity activity) {
        Log.i(TAG, "login()");
        SharedPreferences prefs = activity.getSharedPreferences("ixsdk_guest", Context.MODE_PRIVATE);
        String id = prefs.getString("userId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("userId", id).apply();
        }
        String token = UUID.randomUUID().toString();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String channel = getPayChannel(activity);
        user = new IXUser(id, "guest", token, channel, time, UUID.randomUUID().toString());
        final IXUser signedIn = user;
        final IXUserActionListener listener = userListener;
        main.post(() -> listener.onLoginSuccess(signedIn));
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout()");
        user = null;
        final IXUserActionListener listener = userListener;
        main.post(listener::onLogout);
    }

    public void exit(final Activity activity, final IXExitListener listener) {
        Log.i(TAG, "exit()");
        main.post(() -> listener.onExit(activity, true));
    }

    public void destroy(Activity activity) {
        Log.i(TAG, "destroy()");
        user = null;
    }

    /** The SIM's operator code; this stand-in knows no SIM, so it answers -1 (unknown). */
    public int getOperatorCode(Application application) {
        return -1;
    }

    /** The pay channel of this build: application meta-data IXSDK_CHANNEL. */
    public String getPayChannel(Activity activity) {
        try {
            Bundle meta = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.get("IXSDK_CHANNEL") != null) {
                return meta.get("IXSDK_CHANNEL").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
        return "";
    }

    public void pay(Activity activity, String productId, String goodsName, int goodsCount, int money,
            String orderNo, Intent extras, final IXPayListener listener) {
        Log.i(TAG, "pay(" + productId + ", " + goodsName + ", " + goodsCount + ", " + money + ", " + orderNo
                + (extras == null ? "" : ", " + extras(extras)) + ")");
        final IXPayResult result = new IXPayResult(orderNo, productId, money);
        if (user != null && charge(orderNo, money)) {
            main.post(() -> listener.onSuccess(result));
        } else {
            main.post(() -> listener.onFail(user == null ? "not logged in" : "unpaid"));
        }
    }

    /** No money is taken here: every order stays unpaid. */
    protected boolean charge(String orderNo, int money) {
        return false;
    }

    private static String extras(Intent data) {
        Bundle b = data.getExtras();
        StringBuilder sb = new StringBuilder("{");
        if (b != null) {
            for (String key : new TreeSet<>(b.keySet())) {
                sb.append(sb.length() > 1 ? ", " : "").append(key).append('=').append(b.get(key));
            }
        }
        return sb.append('}').toString();
    }
}
