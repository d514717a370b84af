/*
 * Payment outcome, each keyed by the game's cpOrderId; success also carries the SDK's order id.
 */
package com.torsato.listener;

public interface IPayListener {
    void onSuccess(String sdkOrderId, String cpOrderId, String extraParams);

    void onFailed(String cpOrderId, String msg);

    void onCancel(String cpOrderId);
}
