/*
 * Stand-in for the Xingyun SDK's pay result: the order that was paid.
 */
package com.ixsdk.pay.pay;

public class IXPayResult {
    private final String orderNo;
    private final String productId;
    private final int money;

    public IXPayResult(String orderNo, String productId, int money) {
        this.orderNo = orderNo;
        this.productId = productId;
        this.money = money;
    }

    @Override
    public String toString() {
        return "orderNo=" + orderNo + ", productId=" + productId + ", money=" + money;
    }
}
