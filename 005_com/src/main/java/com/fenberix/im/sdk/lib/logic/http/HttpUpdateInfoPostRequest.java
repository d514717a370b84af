/*
 * Runs the version check: the request object is serialized with Gson, POSTed as JSON to the
 * address from SystemConfigFactory, and the reply parsed into JsonUpdateInfoRespObj. Every
 * outcome, including a missing address, is posted as one GetDownInfoResp on the default EventBus,
 * so callers subscribe instead of reading a return value; buildConfig must have run first or the
 * address is null.
 */
package com.fenberix.im.sdk.lib.logic.http;

import com.fenberix.im.sdk.lib.config.SystemConfigFactory;
import com.fenberix.im.sdk.lib.constant.ImConstants;
import com.fenberix.im.sdk.lib.logic.event.GetDownInfoResp;
import com.fenberix.im.sdk.lib.logic.model.JsonReqRespObj;
import com.fenberix.im.sdk.lib.logic.model.JsonUpdateInfoRespObj;
import com.github.syvilia.android.im.util.Log;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向更新服务器 POST 版本检查请求（JSON），结果以 GetDownInfoResp 事件发出
 */
public class HttpUpdateInfoPostRequest {

    public static void checkUpdateInfo(JsonReqRespObj jsonReqRespObj) {
        String url = SystemConfigFactory.getInstance().getUpdateUrl();
        GetDownInfoResp resp;
        if (url == null) {
            resp = new GetDownInfoResp(ImConstants.RESULT_FAIL, "no update url", null);
        } else {
            resp = request(url, new Gson().toJson(jsonReqRespObj));
        }
        EventBus.getDefault().post(resp);
    }

    private static GetDownInfoResp request(String url, String body) {
        IOException last = null;
        // Only IOExceptions are retried, up to MAX_RECONNECT_TIMES attempts, each opening a fresh
        // connection and resending the body.
        for (int i = 0; i < ImConstants.MAX_RECONNECT_TIMES; i++) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(ImConstants.HTTP_CONNECTIOIN_TIMEOUT);
                conn.setReadTimeout(ImConstants.HTTP_SO_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=" + ImConstants.CHARSET);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(ImConstants.CHARSET));
                out.close();
                // A non-200 status returns RESULT_FAIL at once without retrying.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return new GetDownInfoResp(ImConstants.RESULT_FAIL, "http " + conn.getResponseCode(), null);
                }
                String json = new String(readAll(conn.getInputStream()), ImConstants.CHARSET);
                conn.disconnect();
                return new GetDownInfoResp(ImConstants.RESULT_REQ_OK, "",
                        new Gson().fromJson(json, JsonUpdateInfoRespObj.class));
            } catch (IOException e) {
                last = e;
            } catch (RuntimeException e) {
                // Runtime errors, such as a reply Gson cannot parse, are not retried and return
                // RESULT_FAIL with the exception text.
                return new GetDownInfoResp(ImConstants.RESULT_FAIL, e.toString(), null);
            }
        }
        Log.w("HttpUpdateInfoPostRequest", "update check failed: " + last);
        // After all attempts fail, the last I/O error's text becomes the message, paired with the
        // network-error code.
        return new GetDownInfoResp(ImConstants.RESULT_NEWWORK_ERROR, String.valueOf(last), null);
    }

    /**
     * Package-private so the jar download can reuse it; reads to end of stream and closes the
     * input in a finally block, even when a read throws.
     */
    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } finally {
            in.close();
        }
    }
}
