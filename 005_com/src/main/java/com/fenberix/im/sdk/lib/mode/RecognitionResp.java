/*
 * Recognition result set only through its constructors; the class has no getters or setters.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 语音识别结果：文本、录音路径、时长
 */
public class RecognitionResp {
    private String text;
    private String voicePath;
    private long duration;

    public RecognitionResp(String text, String voicePath, long duration) {
        this.text = text;
        this.voicePath = voicePath;
        this.duration = duration;
    }

    /**
     * Leaves text null, for a recording with no recognized text.
     */
    public RecognitionResp(String voicePath, long duration) {
        this.voicePath = voicePath;
        this.duration = duration;
    }
}
