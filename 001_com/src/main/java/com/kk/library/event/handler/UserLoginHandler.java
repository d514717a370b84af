/*
 * Routes a UserLoginEvent by result. SUCCESS hands the event's KKDataBean to onLoginSuccess,
 * USER_CANCEL calls onUserCancel, and FAILED hands the reason string to onLoginFailed. TP_FAILED
 * and any unknown result match no case and trigger no callback. Subclasses supply the three
 * callbacks, and the private dispatcher is marked @Handle for UserLoginEvent.
 */
package com.kk.library.event.handler;

import com.kk.library.event.Handle;
import com.kk.library.event.UserLoginEvent;
import com.kk.library.model.KKDataBean;

public abstract class UserLoginHandler implements OnceEventHandler {

    @Handle(UserLoginEvent.class)
    private void onUserLogin(UserLoginEvent event) {
        switch (event.getResult()) {
            case UserLoginEvent.SUCCESS:
                onLoginSuccess(event.getUserInfo());
                break;
            case UserLoginEvent.USER_CANCEL:
                onUserCancel();
                break;
            case UserLoginEvent.FAILED:
                onLoginFailed(event.getReason());
                break;
        }
    }

    /**
     * 登录成功
     *
     * @param userInfo 登录成功后的用户信息
     */
    public abstract void onLoginSuccess(KKDataBean userInfo);


    /**
     * 用户取消登录
     */
    public abstract void onUserCancel();

    /**
     * 登录失败
     *
     * @param reason 失败理由
     */
    public abstract void onLoginFailed(String reason);
}
