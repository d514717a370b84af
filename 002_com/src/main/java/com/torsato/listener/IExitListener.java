/*
 * Exit outcome: onSuccess, or onFailed with a message explaining why.
 */
package com.torsato.listener;

public interface IExitListener {
    void onSuccess();

    void onFailed(String msg);
}
