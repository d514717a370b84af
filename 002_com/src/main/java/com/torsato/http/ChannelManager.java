/*
 * Every public call builds its request with request(), which fixes the URL and form on the calling
 * thread, then runs the network part on one worker thread and posts the parsed answer back through
 * DialogUtils.post to a private Reply. SessionManager's token is the shared state: login writes
 * it, and each call made after that sends it. onCrash alone skips the queue and blocks its caller.
 */
package com.torsato.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.torsato.PayResultCallback;
import com.torsato.TorsaTo;
import com.torsato.bean.InitResponse;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.cache.AppInfoHolder;
import com.torsato.cache.DialogUtils;
import com.torsato.cache.SessionManager;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.InitListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the framework's server, whose address is the custom param "torsato_server". Each
 * call is a form POST to <server>/<path> carrying the app id, channel id and session token; the
 * answer is {"code":0,"data":{…}} or {"code":n,"msg":…}. Calls run one after another off the main
 * thread; their results come back on the main thread.
 */
public class ChannelManager {
    private static final String TAG = "frameLib.cm";
    private static final ChannelManager instance = new ChannelManager();
    /**
     * One thread, so calls reach the server in the order they were made, and a slow call delays
     * the ones behind it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** One value of an answer: an order's state, or cloud data. */
    public interface Answer {
        /**
         * Called from the DialogUtils post once the call's result is back.
         */
        void onAnswer(String value);
    }

    /**
     * ok runs only for code 0; if it throws JSONException, fail runs after it with code 0 and the
     * server's msg, so a login answer {"code":0,"data":{}} lacks token and ends in fail(0, "").
     */
    private interface Reply {
        void ok(JSONObject data) throws JSONException;

        void fail(int code, String msg);
    }

    public static ChannelManager getInstance() {
        return instance;
    }

    private Runnable request(String path, HttpParamsBuilder params, final Reply reply) {
        final String url = TorsaTo.getInstance().getCustomParams("torsato_server") + "/" + path;
        // The three common params go in last, so a caller's param of the same name is replaced,
        // and the token is read now on the caller's thread, not when the worker runs.
        final HttpParams form = params.param("appId", AppInfoHolder.getInstance().getAppId())
                .param("channelId", String.valueOf(TorsaTo.getInstance().getChannelId()))
                .param("token", SessionManager.getInstance().getToken()).build();
        return new Runnable() {
            @Override
            public void run() {
                // Any failure before parsing finishes, such as a network error, a non-JSON body or
                // a missing "code", leaves code -1, msg the exception's text and data null.
                int code;
                String msg;
                JSONObject data = null;
                try {
                    HttpResponse response = new HttpClient().withRequest(new HttpRequest("POST", url, form)).execute();
                    JSONObject json = new JSONObject(new String(response.getBody(), "UTF-8"));
                    code = json.getInt("code");
                    msg = json.optString("msg");
                    data = json.optJSONObject("data");
                } catch (Exception e) {
                    code = -1;
                    msg = String.valueOf(e);
                }
                final int resultCode = code;
                final String resultMsg = msg;
                final JSONObject resultData = data;
                // Replies run inside this post, not directly on the worker.
                DialogUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (resultCode == 0) {
                                reply.ok(resultData);
                                return;
                            }
                        } catch (JSONException e) {
                            ErrorUtils.printExceptionInfo(e);
                        }
                        Log.d(TAG, path + " failed, code:" + resultCode + ",msg:" + resultMsg);
                        reply.fail(resultCode, resultMsg);
                    }
                });
            }
        };
    }

    private void call(String path, HttpParamsBuilder params, Reply reply) {
        worker.execute(request(path, params, reply));
    }

    public void init(Activity activity, final InitListener listener) {
        // The token sent here is whatever SessionManager holds, "" before any login; success hands
        // the raw data object to InitResponse.
        call("init", new HttpParamsBuilder().param("appKey", AppInfoHolder.getInstance().getAppKey())
                .param("ccn", TorsaTo.getInstance().getCcn()), new Reply() {
            @Override
            public void ok(JSONObject data) {
                listener.onData(new InitResponse(data));
            }

            public void fail(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    /** The server checks the channel's token and opens a session: the user gets the session token. */
    public void login(Activity activity, final UserInfo userInfo, final ILoginListener listener) {
        // The uid and the channel's token go up; the session token comes back as data.token.
        call("login", new HttpParamsBuilder().param("uid", userInfo.getUid()).param("channelToken", userInfo.getToken()), new Reply() {
            @Override
            public void ok(JSONObject data) throws JSONException {
                // The channel's token is copied aside before the server's session token overwrites
                // it, and SessionManager is set before the listener runs, so calls the listener
                // makes carry the new session.
                userInfo.setChannelToken(userInfo.getToken());
                userInfo.setToken(data.getString("token"));
                SessionManager.getInstance().setToken(userInfo.getToken());
                listener.onSuccess(userInfo);
            }

            public void fail(int code, String msg) {
                listener.onFailed("code:" + code + ",msg:" + msg);
            }
        });
    }

    public void startPay(Activity activity, OrderInfo order, RoleInfo role, String channelPayParams, final PayResultCallback callback) {
        // order and role are read here on the caller's thread, so both must be non-null; any null
        // field is sent as "".
        HttpParamsBuilder params = new HttpParamsBuilder().param("cpOrderId", order.getCpOrderId())
                .param("goodsId", order.getGoodsId()).param("goodsName", order.getGoodsName())
                .param("amount", String.valueOf(order.getAmount())).param("extra", order.getExtraParams())
                .param("roleId", role.getRoleId()).param("roleName", role.getRoleName())
                .param("serverId", role.getServerId()).param("serverName", role.getServerName())
                .param("channelPayParams", channelPayParams);
        call("pay/order", params, new Reply() {
            @Override
            public void ok(JSONObject data) throws JSONException {
                // A missing orderId sends the answer down the fail path; extra and payParam
                // default to "".
                callback.onSuccess(data.getString("orderId"), data.optString("extra"), data.optString("payParam"));
            }

            public void fail(int code, String msg) {
                callback.onFailed(String.valueOf(code), msg);
            }
        });
    }

    /** Answers the order's state: "paid", "unpaid", or "unknown" when the server can't tell. */
    public void queryOrder(String orderId, final Answer answer) {
        // Both a failed call and a code-0 answer without state end as "unknown".
        call("pay/query", new HttpParamsBuilder().param("orderId", orderId), new Reply() {
            @Override
            public void ok(JSONObject data) throws JSONException {
                answer.onAnswer(data.getString("state"));
            }

            public void fail(int code, String msg) {
                answer.onAnswer("unknown");
            }
        });
    }

    public void syncAccount(Activity activity, String account) {
        call("account/sync", new HttpParamsBuilder().param("account", account), new Reply() {
            @Override
            public void ok(JSONObject data) {
            }

            public void fail(int code, String msg) {
            }
        });
    }

    /** Sends a crash trace and waits for it (up to 5 s): the process ends right after. */
    public void onCrash(Context context, String msg) {
        // Runs the request on its own thread, not the worker, so it doesn't wait behind queued
        // calls.
        Thread sender = new Thread(request("crash", new HttpParamsBuilder().param("msg", msg), new Reply() {
            @Override
            public void ok(JSONObject data) {
            }

            public void fail(int code, String msg) {
            }
        }));
        sender.start();
        try {
            // Waits at most 5000 ms; if the send is slower, this returns while the send goes on in
            // its thread.
            sender.join(5000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** Keeps the game's data of the logged-in user on the server; answers "" or the error. */
    public void uploadData(String data, final Answer answer) {
        call("data/upload", new HttpParamsBuilder().param("data", data), new Reply() {
            @Override
            public void ok(JSONObject result) {
                // "" means stored; on failure the server's msg, or the exception text for code -1.
                answer.onAnswer("");
            }

            public void fail(int code, String msg) {
                answer.onAnswer(msg);
            }
        });
    }

    /** Answers the game's data that the server keeps for the logged-in user ("" if none). */
    public void downloadData(final Answer answer) {
        call("data/download", new HttpParamsBuilder(), new Reply() {
            @Override
            public void ok(JSONObject data) {
                // A missing data field and a failed call both answer "".
                answer.onAnswer(data.optString("data"));
            }

            public void fail(int code, String msg) {
                answer.onAnswer("");
            }
        });
    }
}
