/*
 * Stand-in for the Bloc community SDK: each entrance opens BlocActivity, a plain page naming the
 * entrance and its path. Entrances in openEntrances are shown; after the game uploads the role,
 * the community reports its messages through onReceiveMessage.
 */
package org.jar.bloc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.jar.bloc.interfaces.OnEntranceListener;
import org.jar.bloc.usercenter.MType;

import java.util.HashSet;
import java.util.Set;

public class BlocManager {
    public static final Set<String> openEntrances = new HashSet<>();
    static BlocConfig config;
    static ISDKCallBack callback;
    static OnEntranceListener entranceListener;
    static IUserBase userBase = new IUserBase();
    static IUserData userData = new IUserData();
    public static boolean loggedIn;
    public static String floatView;

    public static void init(Activity activity, BlocConfig blocConfig) {
        config = blocConfig;
        for (MType type : MType.values()) {
            openEntrances.add(type.mark());
        }
    }

    public static void setSDKEventCallback(ISDKCallBack sdkCallBack) {
        callback = sdkCallBack;
    }

    public static boolean isShowEntrance(Context context, String mark) {
        return config != null && openEntrances.contains(mark);
    }

    public static void loginSucceed(Context context) {
        loggedIn = true;
    }

    public static IUserBase userBase(Context context) {
        return userBase;
    }

    public static IUserData userData(Context context) {
        return userData;
    }

    public static void uploadGameRoleAttr(Context context) {
        if (callback != null && loggedIn) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveMessage("entrance"));
        }
    }

    public static void setOnEntranceListener(OnEntranceListener listener) {
        entranceListener = listener;
    }

    public static void destroy(Context context) {
        loggedIn = false;
        entranceListener = null;
    }

    public static void showEntrance(Context context, String name, String path) {
        context.startActivity(new Intent(context, BlocActivity.class).putExtra("name", name).putExtra("path", path));
        if (entranceListener != null) {
            entranceListener.onEntranceStatus(0);
        }
    }

    public static void showEntranceSpread(Context context) {
        showEntrance(context, "spread", "spread/index.html");
    }

    public static void showEntranceTactic(Context context) {
        showEntrance(context, "tactic", "tactic/index.html");
    }

    public static void initFloatView(Context context, String type, int position, int x, int y) {
        floatView = type + "," + position + "," + x + "," + y;
    }

    static void closed() {
        if (entranceListener != null) {
            entranceListener.onEntranceStatus(1);
        }
    }
}
