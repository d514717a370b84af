package com.torsato.cache;

import android.app.Activity;
import android.content.Context;

import com.torsato.TorsaTo;
import com.torsato.bean.LoginNotice;
import com.torsato.bean.PayForbidInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.http.ChannelManager;
import com.torsato.listener.ILoginListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The framework's state: the game activity, the settings of the channel (the custom params
 * channel_disabled, channel_login_skipped, single_pay, init_mode), what the server's init gave
 * (pay gates, login notice, post-init), and the user and role in play.
 */
public class HeroCore {
    private static final HeroCore instance = new HeroCore();
    private Activity activity;
    private Context context;
    private boolean landscape;
    private UserInfo userInfo;
    private RoleInfo roleInfo;
    private String extraParams = "";
    private PayForbidInfo payForbidInfo;
    private PayForbidInfo payLimitInfo;
    private LoginNotice loginNotice;

    public static HeroCore getInstance() {
        return instance;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /** Asks the framework server for the init params; SdkInitCallback takes the answer. */
    public void initConfig(Activity activity) {
        ChannelManager.getInstance().init(activity, new SdkInitCallback(this, activity));
    }

    private static boolean flag(String name) {
        return "true".equals(TorsaTo.getInstance().getCustomParams(name));
    }

    public boolean isChannelDisabled() {
        return flag("channel_disabled");
    }

    public boolean isChannelLoginSkipped() {
        return flag("channel_login_skipped");
    }

    public boolean isSinglePay() {
        return flag("single_pay");
    }

    /** 0: the init result waits for the framework server too; 1: the channel's result alone. */
    public int getInitMode() {
        return "1".equals(TorsaTo.getInstance().getCustomParams("init_mode")) ? 1 : 0;
    }

    public PayForbidInfo getPayForbidInfo() {
        return payForbidInfo;
    }

    public boolean isPayLimited() {
        return payLimitInfo != null && payLimitInfo.isForbidden();
    }

    public PayForbidInfo getPayLimitInfo() {
        return payLimitInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    /** The role records of this user get the new session's tokens. */
    public void onLoginSuccess() {
        InitGate.getInstance().syncToken(userInfo, roleInfo == null ? "" : roleInfo.getRoleId());
    }

    public boolean isLoginNoticeEnabled() {
        return loginNotice != null && !loginNotice.getMessage().isEmpty();
    }

    public LoginNotice getLoginNotice() {
        return loginNotice;
    }

    /** The server check of a channel login, whose failures LoginFailureHandler reads. */
    public ILoginListener loginListener(ILoginListener listener, Activity activity) {
        return new LoginListenerWrapper(this, listener, activity);
    }

    /** Nothing here reads the channel, log and report params or the post-init flag. */
    public void setChannelParams(String channelParams) {
    }

    /** {"forbidMessage": …, "limitMessage": …}: a message sets its gate. */
    public void setPayParams(String payParams) throws JSONException {
        JSONObject json = new JSONObject(payParams);
        String forbid = json.optString("forbidMessage");
        String limit = json.optString("limitMessage");
        payForbidInfo = new PayForbidInfo(!forbid.isEmpty(), forbid);
        payLimitInfo = new PayForbidInfo(!limit.isEmpty(), limit);
    }

    /** {"noticeTitle": …, "noticeMessage": …}: shown after each login when there is a message. */
    public void setLoginParams(String loginParams) throws JSONException {
        JSONObject json = new JSONObject(loginParams);
        loginNotice = new LoginNotice(json.optString("noticeTitle"), json.optString("noticeMessage"));
    }

    public void setLogParams(String logParams) {
    }

    /** A comma-separated list of packages whose size the post-init reports. */
    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public void setPostInitEnabled(boolean postInitEnabled) {
    }

    public void setReportParams(String reportParams) {
    }

    /** Dialog type 1 closes the game on OK (e.g. maintenance); other types only inform. */
    public void showInitDialog(Activity activity, int type, String title, String content) {
        DialogUtils.show(activity, title, content, type == 1);
    }

    /** Sizes the listed apps, then syncs the account with the server. */
    public void startPostInit(Activity activity) {
        AccountStore.getInstance(activity).query(activity, extraParams, new PostInitCallback(this, activity));
    }
}
