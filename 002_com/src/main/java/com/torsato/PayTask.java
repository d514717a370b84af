/*
 * Starts a payment unless HeroCore holds a pay-forbid record marked forbidden, in which case it
 * only shows a tip. Otherwise it gathers the channel's pay params, checks the role info and asks
 * ChannelManager to start the pay. It passes a PayResultCallback that keeps this task, whose
 * activity, order and role later steps read.
 */
package com.torsato;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torsato.bean.OrderInfo;
import com.torsato.bean.PayForbidInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.cache.DialogUtils;
import com.torsato.cache.HeroCore;
import com.torsato.cache.ParamUtils;
import com.torsato.http.ChannelManager;

class PayTask implements Runnable {
    final TorsaTo sdk;
    final Activity activity;
    final OrderInfo orderInfo;
    final RoleInfo roleInfo;

    PayTask(TorsaTo sdk, Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        this.sdk = sdk;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        Log.d("frameLib.TorsaTo", "pay");
        PayForbidInfo payForbidInfo = HeroCore.getInstance().getPayForbidInfo();
        if (payForbidInfo != null && payForbidInfo.isForbidden()) {
            Log.d("frameLib.TorsaTo", "pay is been forbidden");
            DialogUtils.showTip(activity, payForbidInfo.getMessage(), false);
        } else {
            PayResultCallback payCallback = new PayResultCallback(this);
            // Pay params stay empty when the channel or its pay object is missing. They are also
            // reset to empty when the channel returns an empty string or the text "null" in any
            // case, so ChannelManager never gets null from here.
            String channelPayParams = "";
            if (sdk.channel != null && sdk.channel.getPay() != null) {
                channelPayParams = sdk.channel.getPay().getChannelPayParams();
                if (TextUtils.isEmpty(channelPayParams) || channelPayParams.equalsIgnoreCase("null")) {
                    channelPayParams = "";
                }
            }

            ParamUtils.checkRoleInfo(roleInfo);
            Log.d("frameLib.TorsaTo", "do sdk pay");
            ChannelManager.getInstance().startPay(activity, orderInfo, roleInfo, channelPayParams, payCallback);
        }
    }
}
