/*
 * Receives the outcome of rkInit: success, or a failure message.
 */
package com.valtaren.libs.callback;

public interface RKInitCallback {
    void onInitSuccess();

    void onInitFailed(String failMsg);
}
