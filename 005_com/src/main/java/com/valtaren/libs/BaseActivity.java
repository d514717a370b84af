/*
 * Base screen for the account flows. onCreate applies the orientation stored in Config, and views
 * are found by their resource names through ResUtils. post sends a form to Config.serverUrl plus
 * an action on a new thread, and hands the parsed JSON reply back on the UI thread. submit builds
 * on post to show a toast and close the screen when code is 0. Network or JSON failures become an
 * answer with code -1 and the httpError string, so the Answer is always given an object.
 */
package com.valtaren.libs;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtaren.libs.config.Config;
import com.valtaren.libs.utils.CommonUtils;
import com.valtaren.libs.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The library's screens: they keep the orientation given to rkInit, find their views by name and
 * talk to the account server.
 */
public class BaseActivity extends Activity {

    public interface Answer {
        /** code 0 on success; otherwise msg tells why. */
        void onAnswer(JSONObject answer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the two explicit orientations lock the screen; any other value, such as 0 in an
        // unset Config.orientation, leaves the manifest's setting.
        if (Config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (Config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    protected View view(String idName) {
        // An unknown idName resolves to id 0, which matches no view, giving null.
        return findViewById(ResUtils.getId(idName, this));
    }

    protected String text(String idName) {
        // The text is trimmed, so input of only spaces counts as empty in the callers' isEmpty
        // checks.
        return ((TextView) view(idName)).getText().toString().trim();
    }

    /** Closes the screen on a click of the view idName. */
    protected void backOn(String idName) {
        view(idName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Shows the string named name. */
    protected void toast(String name) {
        CommonUtils.showToast(this, ResUtils.getString(name, this));
    }

    /** Posts the form; on success shows the string named done and closes the screen, else shows why. */
    protected void submit(String action, Map<String, String> params, final String done) {
        post(action, params, new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                // A reply without a code counts as a failure through the -1 default.
                if (answer.optInt("code", -1) == 0) {
                    toast(done);
                    finish();
                } else {
                    CommonUtils.showToast(BaseActivity.this, answer.optString("msg"));
                }
            }
        });
    }

    /** A form from names and values in turn. */
    protected static Map<String, String> form(String... namesAndValues) {
        Map<String, String> form = new LinkedHashMap<>();
        // The i + 1 < length test drops a trailing name that has no value; e.g. form("a","1","b")
        // yields only a=1. A repeated name keeps its last value at its first position.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            form.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return form;
    }

    /** Posts the form to the server's action off the main thread; the answer comes back on it. */
    protected void post(final String action, final Map<String, String> params, final Answer answer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result;
                try {
                    // Plain concatenation: the action is appended to serverUrl with no separator
                    // added.
                    result = new JSONObject(postForm(Config.serverUrl + action, params));
                } catch (IOException | JSONException e) {
                    result = new JSONObject();
                    try {
                        // JSONObject.put throws only for a null key or a non-finite number, and
                        // neither can occur here.
                        result.put("code", -1).put("msg", ResUtils.getString("httpError", BaseActivity.this));
                    } catch (JSONException ignored) {
                    }
                }
                final JSONObject answered = result;
                // Callbacks touch views and toasts, so the answer is delivered through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(answered);
                    }
                });
            }
        }).start();
    }

    private static String postForm(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Pairs are joined with & and each name and value is percent-encoded as UTF-8; e.g. a
            // value of "x y" under the name a becomes a=x+y.
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            // Both timeouts are 10 seconds, so an unresponsive server ends as the httpError answer
            // instead of a thread that hangs.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws IOException for HTTP error statuses, so a 4xx or 5xx reply
            // also becomes the httpError answer.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
