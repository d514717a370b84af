package com.fenberix.im.sdk.lib.constant;

/**
 * 升级包下载结果
 */
public enum DownLoadResultEnum {
    DOWNLOAD_SUCCESS, DOWNLOAD_FAIL, DOWNLOAD_NETWORK_ERROR, OUT_RECONNECT_TIMES, NO_HAS_AVAILABLE_MEMORY
}
