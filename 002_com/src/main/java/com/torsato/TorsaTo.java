package com.torsato;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.cache.DialogUtils;
import com.torsato.cache.HeroCore;
import com.torsato.cache.InitGate;
import com.torsato.error.CrashHandler;
import com.torsato.error.ErrorUtils;
import com.torsato.http.ChannelManager;
import com.torsato.listener.AccountWrapper;
import com.torsato.listener.IExitListener;
import com.torsato.listener.IInitListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.ILogoutListener;
import com.torsato.listener.IPayListener;
import com.torsato.listener.ISinglePayListener;
import com.torsato.listener.ISwitchAccountListener;
import com.torsato.listener.InitWrapper;
import com.torsato.listener.LoginWrapper;
import com.torsato.listener.LogoutListenerWrapper;
import com.torsato.listener.ExitWrapper;
import com.torsato.listener.PayWrapper;

/**
 * The framework's facade for the game. The channel and its settings are the custom params: the
 * application's meta-data in the manifest (channel_ccn, channel_id, channel_app_id, …).
 */
public class TorsaTo {
    public static final int ROLE_CREATE = 1;
    public static final int ROLE_ENTER = 2;
    public static final int ROLE_LEVEL_UP = 3;
    private static final TorsaTo instance = new TorsaTo();
    Channel channel;
    private InitWrapper initListener;
    private ILoginListener loginListener;
    private ISwitchAccountListener switchAccountListener;
    private ILogoutListener logoutListener;
    private IPayListener payListener;
    private IExitListener exitListener;

    public static TorsaTo getInstance() {
        return instance;
    }

    /** Keeps the activity and loads the channel adapter that the custom params name. */
    public void attach(Activity activity) {
        HeroCore.getInstance().attachActivity(activity);
        if (channel == null) {
            try {
                channel = new Channel(getCcn());
            } catch (ReflectiveOperationException e) {
                ErrorUtils.printExceptionInfo(e);
            }
        }
    }

    public String getCustomParams(String key) {
        try {
            ApplicationInfo info = HeroCore.getInstance().getContext().getPackageManager()
                    .getApplicationInfo(HeroCore.getInstance().getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle params = info.metaData;
            return params == null || params.get(key) == null ? "" : String.valueOf(params.get(key)).trim();
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return "";
        }
    }

    public String getCcn() {
        return getCustomParams("channel_ccn");
    }

    public int getChannelId() {
        try {
            return Integer.parseInt(getCustomParams("channel_id"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isLandScape() {
        return HeroCore.getInstance().isLandscape();
    }

    public UserInfo getUserInfo() {
        return HeroCore.getInstance().getUserInfo();
    }

    public void init(Activity activity, String productId, String productKey) {
        attach(activity);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            CrashHandler.getInstance().init(activity.getApplicationContext());
        }
        DialogUtils.runOnUiThread(new InitTask(this, activity, productId, productKey));
    }

    public void onCreate(Activity activity) {
        com.torsato.cache.LifecycleManager.getInstance().onCreate(channel.getLifecycle(), activity);
    }

    public void login(Activity activity) {
        Log.d("frameLib.TorsaTo", "login");
        channel.getUser().login(activity);
    }

    /** The server's check of a channel login; a switched account is checked the same way. */
    public static void huLogin(Activity activity, UserInfo userInfo, ILoginListener listener) {
        ChannelManager.getInstance().login(activity, userInfo, HeroCore.getInstance().loginListener(listener, activity));
    }

    public void logout(Activity activity) {
        DialogUtils.runOnUiThread(new LogoutTask(this, activity));
    }

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        DialogUtils.runOnUiThread(new PayTask(this, activity, orderInfo, roleInfo));
    }

    private void submitRole(Activity activity, RoleInfo roleInfo, int type) {
        HeroCore.getInstance().setRoleInfo(roleInfo);
        InitGate.getInstance().saveRole(roleInfo);
        if (getUserInfo() != null) {
            InitGate.getInstance().syncToken(getUserInfo(), roleInfo.getRoleId());
        }
        channel.getUser().submitRoleInfo(activity, roleInfo, type);
    }

    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        submitRole(activity, roleInfo, ROLE_CREATE);
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        submitRole(activity, roleInfo, ROLE_ENTER);
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        submitRole(activity, roleInfo, ROLE_LEVEL_UP);
    }

    public void exit(Activity activity) {
        DialogUtils.runOnUiThread(new ExitTask(this, activity));
    }

    public boolean isChannelHasExitDialog() {
        return channel.getSdk().isChannelHasExitDialog();
    }

    public void setInitListener(IInitListener listener) {
        initListener = new InitWrapper(listener);
    }

    public IInitListener getInitListener() {
        return initListener;
    }

    public void setLoginListener(ILoginListener listener) {
        loginListener = new LoginWrapper(listener);
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    public void setSwitchAccountListener(ISwitchAccountListener listener) {
        switchAccountListener = new AccountWrapper(listener);
    }

    public ISwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void setLogoutListener(ILogoutListener listener) {
        logoutListener = new LogoutListenerWrapper(listener);
    }

    public ILogoutListener getLogoutListener() {
        return logoutListener;
    }

    public void setPayListener(IPayListener listener) {
        payListener = new PayWrapper(listener);
    }

    public IPayListener getPayListener() {
        return payListener;
    }

    /** The game sets no single-pay listener: its pay listener gets every pay result. */
    public ISinglePayListener getSinglePayListener() {
        return null;
    }

    public void setExitListener(IExitListener listener) {
        exitListener = new ExitWrapper(listener);
    }

    public IExitListener getExitListener() {
        return exitListener;
    }
}
