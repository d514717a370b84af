package com.torsato;

import com.torsato.cache.DialogUtils;

/** The framework server's answer to an order: the channel pay goes on, or the game is told. */
public class PayResultCallback {
    final PayTask payTask;

    PayResultCallback(PayTask payTask) {
        this.payTask = payTask;
    }

    public void onSuccess(String sdkOrderId, String extraParams, String payParam) {
        DialogUtils.runOnUiThread(new ChannelPayTask(this, sdkOrderId, extraParams, payParam));
    }

    public void onFailed(String code, String message) {
        DialogUtils.runOnUiThread(new PayFailedTask(this, code, message));
    }
}
