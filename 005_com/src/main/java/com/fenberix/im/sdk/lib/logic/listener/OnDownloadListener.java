/*
 * Callbacks from FileDownloadThread, made on the download thread; callback echoes the caller's
 * tag.
 */
package com.fenberix.im.sdk.lib.logic.listener;

public interface OnDownloadListener {
    void onDownloadProgress(String fileId, int totalSize, int downloadedSize, int callback);

    /** state 1 下载成功，其他值失败 */
    void onDownloadFinished(int state, String fileId, String filePath, int callback);
}
