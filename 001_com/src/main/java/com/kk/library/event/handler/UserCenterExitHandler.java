/*
 * Calls onUserCenterExitEventSuccess only when a UserCenterExitEvent's result equals its SUCCESS
 * constant, and drops other results. Unlike the login and payment handlers, it implements
 * EventHandler directly, not OnceEventHandler.
 */
package com.kk.library.event.handler;

import com.kk.library.event.Handle;
import com.kk.library.event.mannger.impl.UserCenterExitEvent;

/**
 * <p>描述: 用户中心退出事件处理</p>
 */

public abstract class UserCenterExitHandler implements EventHandler {

    @Handle(UserCenterExitEvent.class)
    private void onUserCenterExit(UserCenterExitEvent event) {
        if (event.getResult() == UserCenterExitEvent.SUCCESS) {
            onUserCenterExitEventSuccess();
        }

    }

    /**
     * 成功
     */
    public abstract void onUserCenterExitEventSuccess();
}
