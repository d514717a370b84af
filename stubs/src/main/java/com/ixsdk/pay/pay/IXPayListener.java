/*
 * Stand-in for the Xingyun SDK's pay listener.
 */
package com.ixsdk.pay.pay;

public interface IXPayListener {
    void onSuccess(IXPayResult payResult);

    void onPending(IXPayResult payResult);

    void onFail(String reason);
}
