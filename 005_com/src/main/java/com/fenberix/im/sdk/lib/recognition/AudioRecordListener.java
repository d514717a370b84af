/*
 * Single-method callback for a recording that times out.
 */
package com.fenberix.im.sdk.lib.recognition;

public interface AudioRecordListener {
    void onRecordTimeOut();
}
