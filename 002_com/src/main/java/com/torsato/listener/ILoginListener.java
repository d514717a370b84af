/*
 * Login outcome: the user on success, a message on failure, or cancel.
 */
package com.torsato.listener;

import com.torsato.bean.UserInfo;

public interface ILoginListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);

    void onCancel();
}
