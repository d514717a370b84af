/*
 * Downloads the update jar named by UpdateDownReturnInfo into the configured jar directory and
 * posts the outcome on the default EventBus, so the caller learns the result from a
 * BeginToDownUpdateJarResp subscriber rather than a return value. The call blocks while it
 * retries, so it belongs off the main thread.
 */
package com.fenberix.im.sdk.lib.logic.http;

import com.fenberix.im.sdk.lib.config.SystemConfigFactory;
import com.fenberix.im.sdk.lib.constant.DownLoadResultEnum;
import com.fenberix.im.sdk.lib.constant.ImConstants;
import com.fenberix.im.sdk.lib.logic.event.BeginToDownUpdateJarResp;
import com.fenberix.im.sdk.lib.logic.model.UpdateDownReturnInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET 下载升级 jar 到 getJarPath()/file_info（不写到该目录之外），结果以 BeginToDownUpdateJarResp 事件发出
 */
public class HttpUpdateDownLoadGetRequest {

    public static void downloadUpdateVersion(UpdateDownReturnInfo info) {
        EventBus.getDefault().post(new BeginToDownUpdateJarResp(download(info), info));
    }

    private static DownLoadResultEnum download(UpdateDownReturnInfo info) {
        File dir = new File(SystemConfigFactory.getInstance().getJarPath());
        File jar = new File(dir, info.getFile_info());
        try {
            // Canonical paths resolve .. and links, and the added separator also rejects a sibling
            // such as jar2 and the jar directory itself, e.g. a name of ../x.jar or an empty name.
            if (!jar.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return DownLoadResultEnum.DOWNLOAD_FAIL; // 文件名指向 jar 目录之外
            }
        } catch (IOException e) {
            return DownLoadResultEnum.DOWNLOAD_FAIL;
        }
        for (int i = 0; i < ImConstants.MAX_RECONNECT_TIMES; i++) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(info.getFile_url()).openConnection();
                conn.setConnectTimeout(ImConstants.HTTP_CONNECTIOIN_TIMEOUT);
                conn.setReadTimeout(ImConstants.HTTP_SO_TIMEOUT);
                // A non-200 status ends at once without retry; only I/O errors are retried.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return DownLoadResultEnum.DOWNLOAD_FAIL;
                }
                // The whole jar is held in memory, then free space is checked against its size
                // before writing.
                byte[] data = HttpUpdateInfoPostRequest.readAll(conn.getInputStream());
                dir.mkdirs();
                if (dir.getUsableSpace() < data.length) {
                    return DownLoadResultEnum.NO_HAS_AVAILABLE_MEMORY;
                }
                FileOutputStream out = new FileOutputStream(jar);
                out.write(data);
                out.close();
                return DownLoadResultEnum.DOWNLOAD_SUCCESS;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return DownLoadResultEnum.OUT_RECONNECT_TIMES;
    }
}
