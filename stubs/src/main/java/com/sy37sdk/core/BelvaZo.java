/*
 * Stand-in for the 37wan sign-in and pay SDK (outside code, not rebuilt). It signs a new local
 * account in on each login, account change or switch from its floating window, keeps the role
 * info it is given, and answers every payment unpaid. Its answers arrive on the main thread, as
 * those of the SDK's own screens do.
 */
package com.sy37sdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class BelvaZo {
    private static final BelvaZo instance = new BelvaZo();

    /** Billing answers unpaid; only a test sets this, from test code in this package. */
    static boolean paid = false;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String appKey;
    private SQResultListener switchListener;
    private int accounts;
    Bundle account;
    HashMap<String, String> roleInfo;
    /** The floating window shows while the game is in front. */
    boolean floatWindowShown;

    public static BelvaZo getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, SQResultListener listener) {
        if (appKey == null || appKey.isEmpty()) {
            answer(listener, 1, "appkey为空");
            return;
        }
        this.appKey = appKey;
        answer(listener, new Bundle());
    }

    public void login(Context context, SQResultListener listener) {
        signIn(listener);
    }

    public void changeAccount(Context context, SQResultListener listener) {
        signIn(listener);
    }

    /** The user switches the account in the SDK's floating window. */
    void switchAccount() {
        signIn(switchListener);
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        this.switchListener = listener;
    }

    public void logout(Context context, SQResultListener listener) {
        if (account == null) {
            answer(listener, 3, "未登录");
            return;
        }
        account = null;
        answer(listener, new Bundle());
    }

    public void submitRoleInfo(HashMap<String, String> info) {
        roleInfo = new HashMap<>(info);
    }

    public void pay(Context context, String billId, String goodsName, String currencyName, String serverId,
                    String extend, String playerId, String playerName, int level, float price, int rate,
                    String moid, SQResultListener listener) {
        if (account == null) {
            answer(listener, 3, "未登录");
        } else if (!paid) {
            answer(listener, 4, "支付未完成");
        } else {
            Bundle result = new Bundle();
            result.putString("moid", moid);
            answer(listener, result);
        }
    }

    public void onResume() {
        floatWindowShown = true;
    }

    public void onStop() {
        floatWindowShown = false;
    }

    /** The stand-in draws no screens, so it keeps no context. */
    public void setContext(Context context) {
    }

    private void signIn(SQResultListener listener) {
        if (appKey == null) {
            answer(listener, 2, "SDK未初始化");
            return;
        }
        accounts++;
        Bundle signedIn = new Bundle();
        signedIn.putString("userid", String.valueOf(accounts));
        signedIn.putString("username", "player" + accounts);
        signedIn.putString("token", UUID.randomUUID().toString());
        account = signedIn;
        answer(listener, new Bundle(signedIn));
    }

    private void answer(SQResultListener listener, Bundle result) {
        main.post(() -> listener.onSuccess(result));
    }

    private void answer(SQResultListener listener, int code, String msg) {
        main.post(() -> listener.onFailture(code, msg));
    }
}
