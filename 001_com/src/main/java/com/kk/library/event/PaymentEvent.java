/*
 * Holds one payment outcome that the event manager hands to each handler whose @Handle type
 * matches.
 */
package com.kk.library.event;

/**
 * <p>描述：支付结果事件</p>
 * result: 0 success, 1 user cancel, 3 failure.
 */
public final class PaymentEvent implements Event {
    public int result;
    /**
     * Null on the order-refused path in KKRequestUtils, which dispatches result 3.
     */
    public String orderId;
    public String reason;

    public PaymentEvent(int result, String orderId, String reason) {
        this.result = result;
        this.orderId = orderId;
        this.reason = reason;
    }

    public int getResult() {
        return result;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReason() {
        return reason;
    }
}
