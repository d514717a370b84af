/*
 * Receives the outcome of a logout; on success rkLogout passes the uid.
 */
package com.valtaren.libs.callback;

public interface RKLogoutCallback {
    void onSuccess(String msg);

    void onFail(String failMsg);
}
