/*
 * Receives the signed-in user, or a message saying why login failed.
 */
package com.valtaren.libs.callback;

import com.valtaren.libs.entity.RKUser;

public interface RKLoginCallback {
    void onSuccess(RKUser user);

    void onFail(String failMsg);
}
