/*
 * Receives the outcome of a share as a message string.
 */
package com.valtaren.libs.callback;

public interface RKSharCallback {
    void onSuccess(String msg);

    void onFail(String failMsg);
}
