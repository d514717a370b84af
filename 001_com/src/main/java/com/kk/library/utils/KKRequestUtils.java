/*
 * Holds one lazily built Retrofit service and routes each request through post, which drops null
 * form values, reads the raw body and hands it to an Answer on the main thread. Each public method
 * builds a form for one server path and turns the raw text into what its caller expects, some
 * parsing it with Gson and some passing it on as text. Order failures in kkPublicToPay do not
 * reach a callback; they go out as a PaymentEvent through the SDK's event manager.
 */
package com.kk.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.kk.library.KKGameSdkController;
import com.kk.library.activity.KKPayH5Activity;
import com.kk.library.api.KKApiManager;
import com.kk.library.config.KKConfig;
import com.kk.library.event.PaymentEvent;
import com.kk.library.interf.KKCallBack;
import com.kk.library.model.KKDataBean;
import com.kk.library.model.KKNoDataResponse;
import com.kk.library.model.KKOrderResponseBean;
import com.kk.library.model.KKPublicOrderResponseBean;
import com.kk.library.model.KKRealNameBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every call to the KK server. The server's base URL is the manifest meta-data {@value #SERVER_URL_KEY}.
 * Answers come back on the main thread.
 */
public class KKRequestUtils {
    public static final String SERVER_URL_KEY = "KKSERVERURL";
    private static final KKRequestUtils INSTANCE = new KKRequestUtils();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private KKApiManager api;
    /**
     * Set by api(); the cashier URL in kkPublicToPay is built from it, which works because post
     * calls api() before any answer can arrive.
     */
    private String baseUrl;

    public static KKRequestUtils ins() {
        return INSTANCE;
    }

    /**
     * Internal two-way result: post itself calls exactly one of these, on the main thread.
     */
    private interface Answer {
        void ok(String body);

        void fail(String message);
    }

    /**
     * The first call fixes the base URL for the process; later calls return the same service
     * whatever context they pass.
     */
    public synchronized KKApiManager api(Context context) {
        if (api == null) {
            try {
                // Without any meta-data, metaData is null and this throws a NullPointerException;
                // a missing key leaves baseUrl null, which the Retrofit builder rejects.
                baseUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString(SERVER_URL_KEY);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Retrofit requires the base URL to end in "/", and the cashier URL below appends its
            // path straight onto it.
            api = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                    .build().create(KKApiManager.class);
        }
        return api;
    }

    private void post(Context context, String path, Map<String, String> form, Answer answer) {
        // Removing nulls lets callers pass an absent value such as a missing user id; the map is
        // changed in place, so it must be mutable.
        form.values().removeIf(v -> v == null);
        api(context).post(path, form).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = null;
                // An unsuccessful response still has its error body read and closed, releasing the
                // connection, though the text is not used on that path.
                try (ResponseBody b = response.isSuccessful() ? response.body() : response.errorBody()) {
                    // A successful call with no body gives an empty string, which reaches
                    // answer.ok.
                    body = b == null ? "" : b.string();
                } catch (Exception ignored) {
                }
                final String text = body;
                mainHandler.post(() -> {
                    // text is null only when reading the body threw, and that case fails with the
                    // HTTP code even though the call succeeded.
                    if (response.isSuccessful() && text != null) {
                        answer.ok(text);
                    } else {
                        answer.fail("网络请求失败(" + response.code() + ")");
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mainHandler.post(() -> answer.fail("网络异常,请稍后重试"));
            }
        });
    }

    /**
     * Pairs are key, value, key, value; an odd count throws ArrayIndexOutOfBoundsException at the
     * last key, and a repeated key overwrites the earlier value.
     */
    private static Map<String, String> form(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String currentUserId() {
        // With no stored user the string is empty, which Gson reads as null, so the id is null and
        // post drops the uid field.
        KKDataBean user = new Gson().fromJson(KKSPUtils.getInstance().getString(KKConfig.SAVE_USER_KEY, ""), KKDataBean.class);
        return user == null ? null : user.getUserid();
    }

    public void eventTracking(Context context, String event) {
        // Success is ignored and failure is only logged.
        post(context, "kk/event", form("event", event, "uid", currentUserId()), new Answer() {
            @Override
            public void ok(String body) {
            }

            @Override
            public void fail(String message) {
                KLog.i("eventTracking " + event + ": " + message);
            }
        });
    }

    public void regist(Context context, String username, String pwd, boolean quick, KKCallBack callBack) {
        post(context, "kk/register", form("username", username, "pwd", pwd, "is_tourist", quick ? "1" : "0"), new Answer() {
            @Override
            public void ok(String body) {
                callBack.onSuccess(body);
            }

            @Override
            public void fail(String message) {
                callBack.onFail(message);
            }
        });
    }

    public void oldLogin(Context context, String username, String pwd, KKCallBack callBack) {
        post(context, "kk/login", form("username", username, "pwd", pwd), new Answer() {
            @Override
            public void ok(String body) {
                callBack.onSuccess(body);
            }

            @Override
            public void fail(String message) {
                // The failure message is dropped; the caller gets only the no-argument onFail.
                callBack.onFail();
            }
        });
    }

    public void changeUserPwd(Context context, String uid, String oldPwd, String newPwd, KKCallBack callBack) {
        post(context, "kk/password", form("uid", uid, "oldpwd", oldPwd, "newpwd", newPwd), new Answer() {
            @Override
            public void ok(String body) {
                // Expects a body with a status object; any code other than 1 passes the server's
                // message to onFailMsg.
                KKNoDataResponse response = gson.fromJson(body, KKNoDataResponse.class);
                if (response.getStatus().getCode() == 1) {
                    callBack.onSuccessMsg(response.getStatus().getMessage());
                } else {
                    callBack.onFailMsg(response.getStatus().getMessage());
                }
            }

            @Override
            public void fail(String message) {
                callBack.onFailMsg(message);
            }
        });
    }

    /** With name and ID card: submits the real-name data; without: reads the state (and the service QQ). */
    public void authentication(Context context, String uid, String realName, String idCard, KKCallBack callBack) {
        post(context, "kk/realname", form("uid", uid, "realname", realName, "idcard", idCard), new Answer() {
            @Override
            public void ok(String body) {
                // The body is parsed without a status check, so a server-side refusal still
                // arrives as onSuccess with whatever the bean holds.
                callBack.onSuccess(gson.fromJson(body, KKRealNameBean.class));
            }

            @Override
            public void fail(String message) {
                callBack.onFail();
            }
        });
    }

    /** The current user's real-name state as a code: 1004 adult, 1005 minor, other: not verified. */
    public void getRealInfo(Context context, KKCallBack callBack) {
        post(context, "kk/realinfo", form("uid", currentUserId()), new Answer() {
            @Override
            public void ok(String body) {
                // trim removes whitespace around the code, so the caller can compare it as a plain
                // string such as "1004".
                callBack.onSuccess(body.trim());
            }

            @Override
            public void fail(String message) {
                callBack.onFail(message);
            }
        });
    }

    public void kkStatisticsReporte(Context context, String uid, String channel, String mark, String roleId, String roleName,
                                    String roleLevel, String zoneId, String zoneName, KKCallBack callBack) {
        post(context, "kk/role", form("uid", uid, "channel", channel, "mark", mark, "roleid", roleId, "rolename", roleName,
                "rolelevel", roleLevel, "zoneid", zoneId, "zonename", zoneName), new Answer() {
            @Override
            public void ok(String body) {
                // Same status check as changeUserPwd, but success carries no message.
                KKNoDataResponse response = gson.fromJson(body, KKNoDataResponse.class);
                if (response.getStatus().getCode() == 1) {
                    callBack.onSuccess();
                } else {
                    callBack.onFailMsg(response.getStatus().getMessage());
                }
            }

            @Override
            public void fail(String message) {
                callBack.onFailMsg(message);
            }
        });
    }

    public void kkPublicToPay(Map<String, String> payInfo, Activity activity) {
        kkPublicToPay(payInfo, activity, null);
    }

    /** Places the order, then opens the H5 cashier on it; a refused order ends the pay as failed. */
    public void kkPublicToPay(Map<String, String> payInfo, Activity activity, Activity other) {
        // Copied because post removes null values in place, which would otherwise change the
        // caller's payInfo.
        post(activity, "kk/order", new HashMap<>(payInfo), new Answer() {
            @Override
            public void ok(String body) {
                KKPublicOrderResponseBean order = gson.fromJson(body, KKPublicOrderResponseBean.class);
                // Calling fail reuses the failure path, so a refused order dispatches a result-3
                // PaymentEvent just like a network error.
                if (order.getStatus() != 1) {
                    fail("下单失败");
                } else if (other == null) {
                    // With no second activity start opens the cashier; otherwise start2 also
                    // receives other.
                    KKPayH5Activity.start(activity, baseUrl + "kk/cashier?cid=" + order.getCid(), order.getCid());
                } else {
                    KKPayH5Activity.start2(activity, baseUrl + "kk/cashier?cid=" + order.getCid(), order.getCid(), other);
                }
            }

            @Override
            public void fail(String message) {
                KKGameSdkController.getInstance().getEventManager().dispatchEvent(new PaymentEvent(3, null, message));
            }
        });
    }

    /** Paid orders answer onSuccess, all others onFail, both with the server's info. */
    public void queryOrderResult(Context context, String cid, KKCallBack callBack) {
        post(context, "kk/order/status", form("cid", cid), new Answer() {
            @Override
            public void ok(String body) {
                KKOrderResponseBean order = gson.fromJson(body, KKOrderResponseBean.class);
                if (order.getStatus() == 1) {
                    callBack.onSuccess(order.getInfo());
                } else {
                    callBack.onFail(order.getInfo());
                }
            }

            @Override
            public void fail(String message) {
                callBack.onFail(message);
            }
        });
    }
}
