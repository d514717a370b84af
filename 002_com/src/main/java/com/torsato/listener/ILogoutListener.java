/*
 * Logout outcome: onSuccess, or onFailed with a message explaining why.
 */
package com.torsato.listener;

public interface ILogoutListener {
    void onSuccess();

    void onFailed(String msg);
}
