package com.fenberix.im.sdk.lib.utils;

import com.fenberix.im.sdk.lib.recognition.record.RecordFileUtil;

/**
 * 语音识别录音文件的读写（追加写入），同 RecordFileUtil
 */
public class BdFileUtils extends RecordFileUtil {
}
