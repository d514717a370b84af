/*
 * Connects the Baidu game SDK's account flow to the listeners held by TorsaTo. login stores the
 * activity and starts the SDK login with one cached IResponse. In that callback, result code 0
 * builds a UserInfo from the SDK uid and token and passes it to TorsaTo.huLogin, -20 reports a
 * cancel, and any other code reports a failure. runAfterLoading starts the SDK login again after
 * 500 ms unless ImageViewUtils.isCreate() is true. Each listener call is skipped when that
 * listener is not set, and the lazily created singleton shares the stored activity, callback and
 * userInfo with every caller.
 */
package com.torsato.channel.baidu;

import android.app.Activity;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.torsato.TorsaTo;
import com.torsato.base.IUserBase;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.error.ErrorUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 此类中实现百度渠道SDK的用户相关逻辑
 */
public class User implements IUserBase {
    public String TAG = Sdk.TAG_PRE + "user";

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile User instance = null;
    private UserInfo userInfo = null;
    /**
     * Set by login and read later by the cached callback and by the runAfterLoading timer; it
     * stays null until login has run.
     */
    private Activity activity = null;
    private IResponse<Void> response = null;

    public static User getInstance() {
        // Double-checked locking: the outer check avoids the lock once the instance exists, and
        // the inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (User.class) {
                if (instance == null) {
                    instance = new User();
                }
            }
        }
        return instance;
    }

    private User() {
    }

    /**
     * 百度SDK登录回调
     *
     * @return 登录回调函数
     */
    public IResponse<Void> getLoginIResponse() {
        // Created once and reused, so every SDK login call gets the same callback; it reads the
        // activity field when a result arrives, not when the callback is built.
        if (response == null) {
            response = new IResponse<Void>() {

                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    switch (resultCode) {
                        // 登录成功
                        case 0:
                            // The SDK login uid fills both the uid and the username, and the float
                            // view opens on the activity last stored by login.
                            loginSuccess(activity, BDGameSDK.getLoginUid(), BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken());
                            BDGameSDK.showFloatView(activity);  // 悬浮按钮
                            break;
                        // 登录时取消
                        case -20:
                            loginCancel();
                            break;
                        default:
                            // The code and description are joined for the listener, for example
                            // resultCode 5 with resultDesc "err" gives "5:err".
                            loginFailed(resultCode + ":" + resultDesc);
                            break;
                    }
                }
            };
        }

        return response;
    }

    /**
     * 登录
     */
    @Override
    public void login(Activity activity) {
        try {
            Log.d(TAG, "login");
            // Stored before the SDK calls so the callback and runAfterLoading later use this
            // activity.
            this.activity = activity;
            BDGameSDK.getAnnouncementInfo(activity);
            BDGameSDK.login(activity, getLoginIResponse());
        } catch (Exception e) {
            // Exceptions go only to ErrorUtils.printExceptionInfo; no login listener method is
            // called on this path.
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * 登录取消
     */
    public void loginCancel() {
        Log.d(TAG, "loginCancel");
        if (TorsaTo.getInstance().getLoginListener() != null) {
            TorsaTo.getInstance().getLoginListener().onCancel();
        }
    }

    /**
     * 登录失败
     *
     * @param msg 失败消息
     */
    public void loginFailed(String msg) {
        Log.e(TAG, "loginFailed msg:" + msg);
        if (TorsaTo.getInstance().getLoginListener() != null) {
            TorsaTo.getInstance().getLoginListener().onFailed(msg);
        }
    }

    /**
     * 登录成功
     *
     * @param activity 上下文activity
     * @param uid      uid
     * @param username 用户名
     * @param token    token
     */
    public void loginSuccess(final Activity activity, String uid, String username, String token) {
        Log.d(TAG, "loginSuccess");
        // userInfo is replaced on every success even when no login listener is set, but huLogin
        // runs only when one is set.
        userInfo = new UserInfo();
        userInfo.setUid(uid);
        userInfo.setUsername(username);
        userInfo.setToken(token);

        if (TorsaTo.getInstance().getLoginListener() != null) {
            TorsaTo.huLogin(activity, userInfo, TorsaTo.getInstance().getLoginListener());
        }
    }

    /**
     * 获取渠道登录参数
     *
     * @return 返回自定义的渠道登录参数
     */
    @Override
    public String getChannelLoginParams() {
        // Null means this channel supplies no extra login parameters.
        return null;
    }

    /**
     * 注销
     */
    @Override
    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        try {
            BDGameSDK.logout();
            BDGameSDK.closeFloatView(activity);
            // Success is reported as soon as the SDK logout and the float view close return
            // without throwing.
            logoutSuccess();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * 注销失败
     *
     * @param msg 失败消息
     */
    public void logoutFailed(String msg) {
        Log.e(TAG, "logoutFailed msg:" + msg);
        if (TorsaTo.getInstance().getLogoutListener() != null) {
            TorsaTo.getInstance().getLogoutListener().onFailed(msg);
        }
    }

    /**
     * 注销成功
     */
    public void logoutSuccess() {
        Log.d(TAG, "logoutSuccess");
        if (TorsaTo.getInstance().getLogoutListener() != null) {
            TorsaTo.getInstance().getLogoutListener().onSuccess();
        }
    }

    /**
     * 切换账号取消
     */
    public void switchAccountCancel() {
        Log.d(TAG, "switchAccountCancel");
        if (TorsaTo.getInstance().getSwitchAccountListener() != null) {
            TorsaTo.getInstance().getSwitchAccountListener().onCancel();
        }
    }

    /**
     * 切换账号失败
     *
     * @param msg 失败消息
     */
    public void switchAccountFailed(String msg) {
        Log.e(TAG, "switchAccountFailed msg:" + msg);
        if (TorsaTo.getInstance().getSwitchAccountListener() != null) {
            TorsaTo.getInstance().getSwitchAccountListener().onFailed(msg);
        }
    }

    /**
     * 切换账号成功
     *
     * @param activity 上下文activity
     * @param uid      uid
     * @param username 用户名
     * @param token    token
     */
    public void switchAccountSuccess(final Activity activity, String uid, String username, String token) {
        Log.d(TAG, "switchAccountSuccess");
        // Builds the same UserInfo as loginSuccess, but huLogin receives the switch-account
        // listener instead of the login listener.
        userInfo = new UserInfo();
        userInfo.setUid(uid);
        userInfo.setUsername(username);
        userInfo.setToken(token);

        if (TorsaTo.getInstance().getSwitchAccountListener() != null) {
            TorsaTo.huLogin(activity, userInfo, TorsaTo.getInstance().getSwitchAccountListener());
        }
    }

    /**
     * 加载广告和公告后执行
     */
    public void runAfterLoading() {
        // The loading flag is cleared before the delayed login is scheduled.
        DialogUtils.setIsNoticeLoadingDialog(false);

        // 延迟 0.5秒 调用登录
        final Timer timer = new Timer();
        // Runs on the Timer's own background thread, not the UI thread, 500 ms after the loading
        // dialog flag is cleared; the timer and its thread end after this one run.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                // Login starts again only when ImageViewUtils.isCreate() returns false, using the
                // stored activity and the shared callback.
                if (!ImageViewUtils.isCreate()) {
                    BDGameSDK.login(activity, getLoginIResponse());
                }
            }
        }, 500);
    }

    /**
     * 角色信息提交
     *
     * @param activity 上下文activity
     * @param roleInfo roleInfo
     */
    @Override
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, int roleInfoType) {
        Log.d(TAG, "submitRoleInfo");
        try {
            // Only roleInfo is handed on; exceptions from storing it are logged and not rethrown.
            RoleInfoUtil.setRoleInfo(roleInfo);
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
