/*
 * Carries a login outcome in result, matched against the four constants. The two constructors fill
 * different fields: the KKDataBean one leaves reason null, and the message one leaves userInfo
 * null. UserLoginHandler reads userInfo for SUCCESS and reason for FAILED.
 */
package com.kk.library.event;

import com.kk.library.model.KKDataBean;

/**
 * <p>描述：登录回调事件</p>
 */
public final class UserLoginEvent implements Event {
    /**
     * 成功
     */
    public static final int SUCCESS = 0;
    /**
     * 用户取消
     */
    public static final int USER_CANCEL = 1;
    /**
     * 登录失败
     */
    public static final int FAILED = 2;

    /**
     * 登录方失败
     */
    public static final int TP_FAILED = 3;

    public int result;
    public KKDataBean userInfo;
    public String reason;
    public UserLoginEvent(int result, KKDataBean userInfo) {
        this.result = result;
        this.userInfo = userInfo;
    }

    public UserLoginEvent(int result,String msg) {
        this.result = result;
        this.reason = msg;
    }

    public String getReason() {
        return reason;
    }

    public int getResult() {
        return result;
    }

    public KKDataBean getUserInfo() {
        return userInfo;
    }

}
