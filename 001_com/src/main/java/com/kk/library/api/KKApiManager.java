package com.kk.library.api;

import com.kk.library.model.KKResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KKApiManager {

    @FormUrlEncoded
    @POST("kyo/pss")
    Call<KKResponseModel> initGameWithSYModel(@FieldMap Map<String, String> params);

}
