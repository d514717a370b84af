/*
 * Recording completion and recognition completion both report the path and duration, and
 * recognition also reports text; the status and error callbacks mirror the engine ones.
 */
package com.fenberix.im.sdk.lib.recognition;

public interface OnVoiceStatusChangeListener {
    void onRecognizeComplete(String voicePath, long voiceDuration, String txt);

    void onNetworkStatusChange(int status, Object data);

    void onRecordComplete(String voicePath, long voiceDuration);

    void onClientStatusChange(int status, Object data);

    void onError(int errorType, int errorCode);
}
