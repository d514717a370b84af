/*
 * Three engine callbacks: client status and network status, each with an untyped payload, and
 * errors as a type plus a code.
 */
package com.fenberix.im.sdk.lib.recognition;

/**
 * 识别引擎的状态回调（状态码见 RecognitionVoiceService.MyVoiceRecogListener）
 */
public interface ClientVoiceStatusChangeListener {
    void onClientStatusChange(int status, Object obj);

    void onError(int errorType, int errorCode);

    void onNetworkStatusChange(int status, Object obj);
}
