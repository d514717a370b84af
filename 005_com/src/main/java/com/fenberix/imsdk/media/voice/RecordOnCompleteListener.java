package com.fenberix.imsdk.media.voice;

public interface RecordOnCompleteListener {
    /** amr 为 null 表示录音太短或读取失败 */
    void onComplete(byte[] amr, long durationMs, String filePath);

    void onMaxDuration();
}
