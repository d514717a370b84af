/*
 * Runs the SDK init: the request model is flattened into a string map and posted, and the answer
 * reaches the callback on the main thread. It also calls KKSPUtils.init, and any KKSPUtils read
 * before this call finds no SharedPreferences.
 */
package com.kk.library.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kk.library.config.KKKeyConfig;
import com.kk.library.interf.KKCallBack;
import com.kk.library.model.KKRequesModel;
import com.kk.library.model.KKResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SDK init: sets up the stored values and sends the app key with the device facts to the KK
 * server, which accepts or refuses the app key.
 */
public class KKEnterUtils {
    private static final KKEnterUtils INSTANCE = new KKEnterUtils();
    /**
     * Every outcome is posted through this handler, so callBack runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static KKEnterUtils getInstance() {
        return INSTANCE;
    }

    public void kkInitGame(Application application, Activity activity, KKCallBack callBack) {
        KKSPUtils.init(application);
        KKRequesModel model = new KKRequesModel(application);
        model.appkey = KKKeyConfig.getAPPKEY();
        Gson gson = new Gson();
        // Serialising and reading back gives a map of the model's JSON fields to send as the form;
        // null fields are left out because Gson skips them by default.
        Map<String, String> params = gson.fromJson(gson.toJson(model), new TypeToken<Map<String, String>>() {
        }.getType());
        KKRequestUtils.ins().api(application).initGameWithSYModel(params).enqueue(new Callback<KKResponseModel>() {
            @Override
            public void onResponse(Call<KKResponseModel> call, Response<KKResponseModel> response) {
                mainHandler.post(() -> {
                    if (response.isSuccessful() && response.body() != null) {
                        callBack.onSuccess(response.body().getData());
                    } else {
                        // An HTTP error and a successful answer with no body both end in onFail
                        // with the status code.
                        callBack.onFail("初始化失败(" + response.code() + ")");
                    }
                });
            }

            @Override
            public void onFailure(Call<KKResponseModel> call, Throwable t) {
                mainHandler.post(() -> callBack.onFail("初始化失败,网络异常"));
            }
        });
    }
}
