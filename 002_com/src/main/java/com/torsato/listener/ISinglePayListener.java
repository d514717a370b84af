package com.torsato.listener;

/** Results of single-pay mode: the order is confirmed by the server before success is told. */
public interface ISinglePayListener {
    void onSuccess(String productId, String orderId, String extraInfo);

    void onFailed(String message, String productId, int code);
}
