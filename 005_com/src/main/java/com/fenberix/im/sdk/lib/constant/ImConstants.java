/*
 * Holds shared constants for the IM SDK: message content types, update flags, timeouts and two
 * groups of Long result codes. Two message maps are filled once in the static block and read only
 * through getDownLoadMsgCache and getMsg.
 */
package com.fenberix.im.sdk.lib.constant;

import java.util.HashMap;
import java.util.Map;

public class ImConstants {

    /**
     * Keyed by Long, so lookups match by value: RESULT_FAIL and RESULT_TIMEOUT are both -1, so
     * getMsg(RESULT_FAIL) returns the timeout text.
     */
    private static Map<Long, String> versionUpdateMsgCache = new HashMap<Long, String>();

    private static Map<String, String> downLoadMsgCache = new HashMap<String, String>();

    /**
     * 最大的重连次数
     */
    public static final int MAX_RECONNECT_TIMES = 3;

    /**
     * API请求成功
     */
    public static final int REQUEST_OK = 0;

    /**
     * 消息内容类型：图片
     */
    public static final int MSG_IMAGE = 0;
 
    /**
     * Content type codes continue from MSG_IMAGE at 0; the values jump from 3 to 11 for question
     * and voice-text messages.
     */
    public static final int MSG_VOICE = 1;

    public static final int MSG_TEXT = 2;

    public static final int MSG_ADD_FRIEND_REQUESTS = 3;

    public static final int MSG_QUESTION = 11;
    
    public static final int MSG_VOICE_TEXT = 12;
    
    /**
     * 不是强制更新
     */
    public static final int NO_FORCE_UPDATE=0;
    
    /**
     * 是强制更新
     */
    public static final int FORCE_UPDATE=1;

    /**
     * 默认的下载文件名
     */
    public static String jarFileName = "fenberix_im_sdk_1.0.2_20150402.jar";

    /**
     * 是否为调试模式
     */
    public final static boolean isDebug = true;

    public static String LOCAL_SIGNATRUE_VALUE = "";

    /**
     * 发送消息过期时间10,000毫秒
     */
    public final static long reqTimeoutMillSeconds = 10000;

    public static int FENBERIX_VOICE_SDK_VERSION = 100;

    public static final String CHARSET = "UTF-8";

    /**
     * The second group, starting at RESULT_OK, reuses the values 0 to -3 with other meanings, so a
     * raw number alone does not show which group it came from.
     */
    public static final Long RESULT_REQ_OK = 0L;
    public static final Long RESULT_FAIL = -1L;
    public static final Long RESULT_OUT_RECONNECT_TIMES = -2L;
    public static final Long RESULT_NEWWORK_ERROR = -3L;

    public static final Long RESULT_OK = 0L;
    public static final Long RESULT_TIMEOUT = -1L;
    public static final Long RESULT_LOGIN_TROOPS_ERROR = -2L;
    public static final Long RESULT_NO_LOGIN_TROOPS_ERROR = -3L;

    static{
        // Keys come from name(), so they equal the constant's name, such as "DOWNLOAD_FAIL".
        downLoadMsgCache.put(DownLoadResultEnum.DOWNLOAD_FAIL.name(), "服务器响应失败！");
        downLoadMsgCache.put(DownLoadResultEnum.OUT_RECONNECT_TIMES.name(), "版本更新请求超时！");
        downLoadMsgCache.put(DownLoadResultEnum.DOWNLOAD_NETWORK_ERROR.name(), "版本更新请求网络错误！");


        versionUpdateMsgCache.put(ImConstants.RESULT_TIMEOUT, "网络不稳定，请稍候重试.");
        versionUpdateMsgCache.put(ImConstants.RESULT_LOGIN_TROOPS_ERROR, "登录队伍失败.");
        versionUpdateMsgCache.put(ImConstants.RESULT_NO_LOGIN_TROOPS_ERROR, "请登录队伍.");

    }

    /**
     * Reads the download-result map, keyed by enum constant name; other keys return null.
     */
    public static String getDownLoadMsgCache(String key) {
        return downLoadMsgCache.get(key);
    }

    /**
     * Returns null for any code without an entry, such as 0 or -4.
     */
    public static String getMsg(Long key){
        return versionUpdateMsgCache.get(key);
    }

    /** HTTP超时时间*/
    public final static int HTTP_SO_TIMEOUT = 10000;
    /** HTTP连接超时时间*/
    public final static int HTTP_CONNECTIOIN_TIMEOUT = 10000;

}
