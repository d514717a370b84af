/*
 * Stand-in for the channel aggregator SDK (fastaccess): its calls to the aggregator server. A
 * form POST on a worker thread; the answer (or the failure) comes back on the main thread.
 */
package com.belrevex.open.fastaccess.channel;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Net {
    interface Answer {
        void ok(JSONObject body);

        void fail(String message);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Net() {
    }

    static void post(String url, Map<String, String> form, Answer answer) {
        new Thread(() -> {
            JSONObject body = null;
            String error;
            try {
                StringBuilder data = new StringBuilder();
                for (Map.Entry<String, String> e : form.entrySet()) {
                    if (data.length() > 0) data.append('&');
                    data.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setConnectTimeout(5000);
                c.setReadTimeout(10000);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(data.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = c.getResponseCode();
                InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                body = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                error = code < 400 ? null : body.optString("message", "HTTP " + code);
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            final JSONObject result = body;
            final String failure = error;
            MAIN.post(() -> {
                if (failure == null) {
                    answer.ok(result);
                } else {
                    answer.fail(failure);
                }
            });
        }, "fastaccess-net").start();
    }
}
