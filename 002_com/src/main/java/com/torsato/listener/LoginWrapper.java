/*
 * Forwards each login callback (success with its user info, failure with its message, or cancel)
 * by wrapping it in a task object built from this wrapper and posting it through DialogUtils.post.
 */
package com.torsato.listener;

import com.torsato.bean.UserInfo;
import com.torsato.cache.DialogUtils;

public class LoginWrapper implements ILoginListener {
    ILoginListener listener;

    public LoginWrapper(ILoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        DialogUtils.post(new LoginSuccessTask(this, userInfo));
    }

    @Override
    public void onFailed(String msg) {
        DialogUtils.post(new LoginFailTask(this, msg));
    }

    @Override
    public void onCancel() {
        DialogUtils.post(new LoginCancelTask(this));
    }
}
