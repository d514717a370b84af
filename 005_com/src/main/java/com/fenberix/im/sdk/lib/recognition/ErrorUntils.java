/*
 * Defines integer codes for recognition failures, with client, recorder, network and server codes
 * in separate hex ranges. A static table maps most of these codes to a Chinese message, and
 * getErrorMsgs looks them up.
 */
package com.fenberix.im.sdk.lib.recognition;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码
 *
 */
public class ErrorUntils {
    /**
     * ERROR_CLIENT_UNKNOWN is never put into errorMsgs, so looking it up yields null.
     */
    public static final int ERROR_CLIENT_UNKNOWN = 0x20001;
    public static final int ERROR_CLIENT_NO_SPEECH = 0x20002;
    public static final int ERROR_CLIENT_TOO_SHORT = 0x20003;
    public static final int ERROR_CLIENT_TOO_LONG = 0x20004;
    public static final int ERROR_CLIENT_JNI_EXCEPTION = 0x20005;
    public static final int ERROR_CLIENT_WHOLE_PROCESS_TIMEOUT = 0x20006;
    public static final int ERROR_RECORDER_UNAVAILABLE = 0x30001;
    public static final int ERROR_RECORDER_INTERCEPTED = 0x30002;
    public static final int ERROR_NETWORK_UNUSABLE = 0x40001;
    public static final int ERROR_NETWORK_CONNECT_ERROR = 0x40002;
    public static final int ERROR_NETWORK_PARSE_ERROR = 0x40004;
    public static final int ERROR_SERVER_PARAMETER_ERROR = 0x53001;

    public static final int ERROR_SERVER_BACKEND_ERROR = 0x53002;
    public static final int ERROR_SERVER_RECOGNITION_ERROR = 0x53003;
    public static final int ERROR_SERVER_INVALID_APP_NAME = 0x53004;

    public static final int ERROR_SERVER_SPEECH_QUALITY_ERROR = 0x53005;

    /**
     * 初始化错误消息的map
     */
    public static Map<Integer, String> errorMsgs = new HashMap<Integer, String>();
    static {
        errorMsgs.put(ERROR_CLIENT_NO_SPEECH, "没有说话");
        errorMsgs.put(ERROR_CLIENT_TOO_SHORT, "语音太短 ");
        errorMsgs.put(ERROR_CLIENT_TOO_LONG, "语音太长");
        errorMsgs.put(ERROR_CLIENT_JNI_EXCEPTION, "so库异常");
        errorMsgs.put(ERROR_CLIENT_WHOLE_PROCESS_TIMEOUT, "整体识别超时");
        errorMsgs.put(ERROR_RECORDER_UNAVAILABLE, "设备不可用");
        errorMsgs.put(ERROR_RECORDER_INTERCEPTED, "录音中断");
        errorMsgs.put(ERROR_NETWORK_UNUSABLE, "网络不可用");
        errorMsgs.put(ERROR_NETWORK_CONNECT_ERROR, "连接失败");
        errorMsgs.put(ERROR_NETWORK_PARSE_ERROR, "数据解析失败");
        errorMsgs.put(ERROR_SERVER_PARAMETER_ERROR, "参数错误");
        errorMsgs.put(ERROR_SERVER_BACKEND_ERROR, "内部错误");
        errorMsgs.put(ERROR_SERVER_RECOGNITION_ERROR, "识别错误");
        errorMsgs.put(ERROR_SERVER_INVALID_APP_NAME, "认证失败");
        errorMsgs.put(ERROR_SERVER_SPEECH_QUALITY_ERROR, "语音质量错误");
    }
    public static String getErrorMsgs(Integer key) {
        // HashMap.get returns null for any code missing from the table, such as
        // ERROR_CLIENT_UNKNOWN or a code the engine sends that is not listed here, and also for a
        // null key. Callers must therefore be ready for a null message.
        String msg = errorMsgs.get(key);
        return msg;
    }
}
