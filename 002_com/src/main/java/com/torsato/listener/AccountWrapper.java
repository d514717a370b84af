/*
 * Relays account-switch results to the wrapped listener, each posted through DialogUtils.post.
 * Success and failure go through AccountSuccessTask and AccountFailTask; cancel is posted only
 * when a listener was wrapped.
 */
package com.torsato.listener;

import com.torsato.bean.UserInfo;
import com.torsato.cache.DialogUtils;

/** Wraps the account-switch listener. */
public class AccountWrapper implements ISwitchAccountListener {
    /**
     * May be null; onCancel checks it before posting.
     */
    ISwitchAccountListener listener;

    public AccountWrapper(ISwitchAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        DialogUtils.post(new AccountSuccessTask(this, userInfo));
    }

    @Override
    public void onFailed(String msg) {
        DialogUtils.post(new AccountFailTask(this, msg));
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            DialogUtils.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
    }
}
