package com.kk.library.api;

import com.kk.library.model.KKResponseModel;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface KKApiManager {

    @FormUrlEncoded
    @POST("kyo/pss")
    Call<KKResponseModel> initGameWithSYModel(@FieldMap Map<String, String> params);

    /** The KK account, real-name, role and order calls: a form POST to a path under the base URL. */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String path, @FieldMap Map<String, String> params);

}
