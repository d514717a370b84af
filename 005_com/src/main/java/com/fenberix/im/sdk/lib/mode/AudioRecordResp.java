/*
 * Plain mutable holder for a finished recording, with public fields and no methods.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 录音结果：文件路径与时长（毫秒）
 */
public class AudioRecordResp {
    public String filePath;
    public int voiceDurationTime;
}
