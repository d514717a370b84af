/*
 * Turns a PaymentEvent into one of three abstract callbacks that a subclass implements. Result 0
 * calls onPaymentSuccess with the order id, 1 calls onUserCancel, and 3 calls onPaymentFailed with
 * order id and reason. Any other result calls nothing.
 */
package com.kk.library.event.handler;

import com.kk.library.event.Handle;
import com.kk.library.event.PaymentEvent;

public abstract class PaymentHandler implements OnceEventHandler {

    @Handle(PaymentEvent.class)
    private void onPaymentSuccess(PaymentEvent event) {
        switch (event.getResult()) {
            case 0:
                onPaymentSuccess(event.getOrderId());
                break;
            case 1:
                onUserCancel();
                break;
            case 3:
                onPaymentFailed(event.getOrderId(), event.getReason());
                break;
        }
    }

    /**
     * 支付成功
     *
     * @param orderId 订单号
     */
    public abstract void onPaymentSuccess(String orderId);


    /**
     * 用户取消支付
     */
    public abstract void onUserCancel();


    /**
     * 支付失败
     *
     * @param orderId 订单号
     * @param reason 失败理由
     */
    public abstract void onPaymentFailed(String orderId, String reason);
}
