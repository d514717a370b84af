/*
 * Forwards the 37 SDK login result to the app listener. On success it first stores the returned
 * "nurl" value through SdkStore.saveUrls, then converts the Bundle with SdkAdapter.buildResult,
 * which also saves the user id, name and token.
 */
package com.belvazo.msdk.api.adapter;

import android.content.Context;
import android.os.Bundle;

import com.belvazo.msdk.api.SdkStore;
import com.sy37sdk.core.SQResultListener;

class LoginListener implements SQResultListener {
  final SdkAdapter adapter;
  private final com.belvazo.msdk.api.SQResultListener listener;
  private final Context context;

  LoginListener(SdkAdapter adapter, Context context, com.belvazo.msdk.api.SQResultListener loginListener) {
    this.adapter = adapter;
    this.context = context;
    this.listener = loginListener;
  }

  @Override
  public void onFailture(int code, String msg) {
    this.listener.onFailture(code, msg);
  }

  @Override
  public void onSuccess(Bundle extra) {
    String nurl = extra.getString("nurl");
    // The first URL argument is passed as empty; only nurl comes from the login result.
    SdkStore.saveUrls(this.context, "", nurl);

    this.listener.onSuccess(this.adapter.buildResult(extra));
  }
}
