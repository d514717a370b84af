/*
 * Runs the channel side of a payment once the SDK step has answered. It copies the returned order
 * id and extra params onto the order held by the originating PayTask, which it reaches through the
 * callback. It then either shows the pay-limit message or runs the before-channel-pay plugin hook
 * and hands the order and role to the channel's pay object.
 */
package com.torsato;

import android.text.TextUtils;
import android.util.Log;

import com.torsato.cache.DialogUtils;
import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginUtils;
import com.torsato.error.ErrorUtils;

class ChannelPayTask implements Runnable {
    final PayResultCallback payCallback;
    final String sdkOrderId;
    final String extraParams;
    final String payParam;

    ChannelPayTask(PayResultCallback payCallback, String sdkOrderId, String extraParams, String payParam) {
        this.payCallback = payCallback;
        this.sdkOrderId = sdkOrderId;
        this.extraParams = extraParams;
        this.payParam = payParam;
    }

    @Override
    public void run() {
        // Any exception, including a missing channel pay object, is printed and reported to the
        // pay listener as a failure.
        try {
            // Empty values leave the order fields untouched, so a blank id here never overwrites
            // one already on the order.
            if (!TextUtils.isEmpty(sdkOrderId)) {
                payCallback.payTask.orderInfo.setSdkOrderId(sdkOrderId);
            }

            if (!TextUtils.isEmpty(extraParams)) {
                payCallback.payTask.orderInfo.setExtraParams(extraParams);
            }

            // While pay is limited, only the dialog appears: the plugin hook and channel pay are
            // skipped and the callback is not called.
            if (HeroCore.getInstance().isPayLimited()) {
                DialogUtils.showDialog(payCallback.payTask.activity, HeroCore.getInstance().getPayLimitInfo().getMessage());
            } else {
                // The hook gets the raw sdkOrderId and extraParams fields, even when they are
                // empty and were not copied onto the order.
                PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_CHANNEL_PAY, payCallback.payTask.activity, payCallback.payTask.orderInfo, payCallback.payTask.roleInfo, payCallback.payTask.sdk.getUserInfo(), sdkOrderId, payParam, extraParams);
                Log.d("frameLib.TorsaTo", "do channel pay");
                payCallback.payTask.sdk.channel.getPay().pay(payCallback.payTask.activity, payCallback.payTask.orderInfo, payCallback.payTask.roleInfo);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            payCallback.onFailed("-1", String.valueOf(e));
        }

    }
}
