/*
 * A singleton that turns the host's OrderInfo into a PayOrderInfo, starts BDGameSDK.pay, and maps
 * the result code onto the host's pay listener as success, failure or cancel. pay stores the order
 * and its SDK order id in fields that getOrderId and the three result methods read later. Only the
 * latest order is tracked, so a second pay before the first callback replaces the stored values.
 * Before paying, the role details are copied into the stored RoleInfo.
 */
package com.torsato.channel.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.torsato.TorsaTo;
import com.torsato.base.IPayBase;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.error.ErrorUtils;

public class Pay implements IPayBase {
    private static volatile Pay instance;
    public static String TAG = Sdk.TAG_PRE + "pay";
    /**
     * Set by pay and read by the result methods, which run from the SDK callback.
     */
    private OrderInfo orderInfo;
    private String orderId;

    private Pay() {
    }

    public static Pay getInstance() {
        if (null == instance) {
            synchronized (Pay.class) {
                if (null == instance) {
                    instance = new Pay();
                }
            }
        }

        return instance;
    }

    /**
     * Copies server and role fields onto the RoleInfo already stored. If none is stored, nothing
     * changes. Any exception is only logged, so the payment still goes ahead.
     */
    private void updateRoleInfo(RoleInfo params) {
        try {
            RoleInfo roleInfo = RoleInfoUtil.getRoleInfo();
            if (null != roleInfo) {
                roleInfo.setServerId(params.getServerId());
                roleInfo.setServerName(params.getServerName());
                roleInfo.setRoleId(params.getRoleId());
                roleInfo.setRoleName(params.getRoleName());
                roleInfo.setRoleLevel(params.getRoleLevel());
                roleInfo.setVipLevel(params.getVipLevel());
                RoleInfoUtil.setRoleInfo(roleInfo);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    @Override
    public String getChannelPayParams() {
        return null;
    }

    public String getOrderId() {

        // Prefers the SDK order id and falls back to the host's cp order id when it is null or
        // empty. For example, a null SDK id with cp id "A1" gives "A1". orderInfo must already be
        // set by pay.
        return TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderId() : orderId;
    }

    @Override
    public void pay(Activity activity, OrderInfo info, final RoleInfo params) {
        Log.d(TAG, "pay");

        // A missing order is reported as a failure at once. payFailed accepts a null stored order
        // and passes a null cp order id.
        if (null == info) {
            payFailed("没有订单信息");
        } else {
            // Both fields are set before building the request, because getOrderId and the
            // callback's result methods read them.
            orderId = info.getSdkOrderId();
            orderInfo = info;
            updateRoleInfo(params);
            try {
                PayOrderInfo payOrderInfo = new PayOrderInfo();//订单支付信息对象
                payOrderInfo.setCooperatorOrderSerial(getOrderId());//订单号
                payOrderInfo.setProductName(info.getGoodsName());//游戏内商品名称
                payOrderInfo.setTotalPriceCent(info.getAmount());//订单总金额, 以分为单位
                payOrderInfo.setRatio(1);//游戏充值比例
                payOrderInfo.setExtInfo("");//透传字段
                payOrderInfo.setCpUid(TorsaTo.getInstance().getUserInfo().getUid());//游戏内用户ID
                BDGameSDK.pay(activity, payOrderInfo, null, new IResponse<PayOrderInfo>() { //开始支付
                    @Override
                    public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                        // 0 is success, -31 and -32 are failures, and -30 is a cancel. Any other
                        // code matches no case and reaches no listener.
                        switch (resultCode) {
                            case 0: {//充值成功
                                paySuccess();
                                break;
                            }
                            case -31: {//充值失败
                                payFailed(resultCode + ":" + resultDesc);
                                break;
                            }
                            case -30: {//充值取消
                                payCancel();
                                break;
                            }
                            // Not logged in is reported like a failure, with the code and
                            // description joined as "-32:desc".
                            case -32://表明用户未登录
                                payFailed(resultCode + ":" + resultDesc);
                                break;
                        }
                    }
                });
            } catch (Exception e) {
                // An error while building or starting the payment is logged and reported as a
                // failure carrying the exception's text.
                ErrorUtils.printExceptionInfo(e);
                payFailed(String.valueOf(e));
            }
        }
    }

    public void payCancel() {
        Log.d(TAG, "payCancel");
        // Each result method checks for a registered pay listener first; without one the result is
        // only logged.
        if (null != TorsaTo.getInstance().getPayListener()) {
            TorsaTo.getInstance().getPayListener().onCancel(orderInfo.getCpOrderId());
        }
    }

    public void payFailed(String msg) {
        Log.e(TAG, "payFailed msg:" + msg);
        if (null != TorsaTo.getInstance().getPayListener()) {
            TorsaTo.getInstance().getPayListener().onFailed(orderInfo != null ? orderInfo.getCpOrderId() : null, msg);
        }
    }

    public void paySuccess() {
        Log.d(TAG, "paySuccess");
        if (null != TorsaTo.getInstance().getPayListener()) {
            // Passes the stored SDK order id as it is, not the fallback from getOrderId, so it can
            // be null or empty here.
            TorsaTo.getInstance().getPayListener().onSuccess(orderId, orderInfo.getCpOrderId(), orderInfo.getExtraParams());
        }
    }
}
