/*
 * Worker thread that fetches one URL over HTTP into filePath, reporting progress after each chunk
 * and then one finish call with state 1 only when the server answered 200 and the body was fully
 * written; another status or an I/O error reports 0. fileId and callback are passed back untouched
 * so the listener can tell requests apart. Callbacks run on this thread, not the caller's.
 */
package com.fenberix.im.sdk.lib.logic.http;

import com.fenberix.im.sdk.lib.constant.ImConstants;
import com.fenberix.im.sdk.lib.logic.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到 filePath，完成后回调 onDownloadFinished（1 成功，0 失败）
 */
public class FileDownloadThread extends Thread {

    private final String fileId;
    private final String url;
    private final String filePath;
    private final OnDownloadListener listener;
    private final int callback;

    public FileDownloadThread(String fileId, String url, String filePath, OnDownloadListener listener, int callback) {
        this.fileId = fileId;
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        int state = 0;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(ImConstants.HTTP_CONNECTIOIN_TIMEOUT);
            conn.setReadTimeout(ImConstants.HTTP_SO_TIMEOUT);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // -1 when the server sends no length, and the listener receives that as totalSize.
                int total = conn.getContentLength();
                File file = new File(filePath);
                file.getParentFile().mkdirs();
                InputStream in = conn.getInputStream();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[4096];
                int n;
                int done = 0;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Cumulative: a 10000-byte body read in full 4096-byte chunks reports 4096,
                    // 8192, then 10000.
                    listener.onDownloadProgress(fileId, total, done, callback);
                }
                out.close();
                in.close();
                state = 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        listener.onDownloadFinished(state, fileId, filePath, callback);
    }
}
