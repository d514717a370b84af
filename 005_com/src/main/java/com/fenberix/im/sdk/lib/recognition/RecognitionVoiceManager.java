/*
 * Holds a single RecognitionVoiceService: setupVoiceRecognition builds it, and the start, stop and
 * finish calls forward to it, doing nothing until setup has run.
 */
package com.fenberix.im.sdk.lib.recognition;

import android.content.Context;

/**
 * 语音识别管理器
 */
public class RecognitionVoiceManager {

    private RecognitionVoiceService recognitionVoiceService;

    /**
     * 初始化语音识别，在创建页面时调用
     *
     * @param context
     * @param languageType           识别语言类型
     * @param outputType             输出类型
     * @param clientVoiceStatusChangeListener 录音状态,监听listener
     */
    public void setupVoiceRecognition(Context context, int languageType, int outputType, final OnVoiceStatusChangeListener clientVoiceStatusChangeListener){
        // Calling setup again replaces the held service; later start, stop and finish calls go to
        // the new one.
        recognitionVoiceService = new RecognitionVoiceService(context, languageType, outputType, clientVoiceStatusChangeListener);
    }
    /**
     * 点击按钮进行语音识别
     */
    public void startTextRecognize() {
        if (recognitionVoiceService != null) {
            // The nulls mean no start or end tip sound and no extra parameter; the engine's return
            // code is dropped here.
            recognitionVoiceService.startVoiceRecognition(null, null, null);
        }
    }

    /**
     * 停止语音识别
     */
    public void stopTextRecognize() {
        if (recognitionVoiceService != null) {
            recognitionVoiceService.stopVoiceRecognition();
        }
    }

    /**
     * 主动通知说话完毕
     */
    public void finishTextRecognize() {
        if (recognitionVoiceService != null) {
            recognitionVoiceService.speakFinish();
        }
    }
}
