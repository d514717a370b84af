/*
 * Forwards the three pay callbacks as task objects posted through DialogUtils.post. It also offers
 * queryOrder, which asks ChannelManager for an order's state and reports the result straight to
 * the wrapped listener rather than through a posted task.
 */
package com.torsato.listener;

import android.os.Handler;
import android.os.Looper;

import com.torsato.cache.DialogUtils;
import com.torsato.http.ChannelManager;

/**
 * Wraps the pay listener. In single-pay mode a channel success is only told once the framework
 * server reports the order paid (queryOrder, up to MAX_QUERIES tries, QUERY_DELAY apart).
 */
public class PayWrapper implements IPayListener {
    static final int MAX_QUERIES = 3;
    static final long QUERY_DELAY = 3000L;
    IPayListener listener;
    /**
     * Counts the non-paid answers for this wrapper. With the pre-increment check, answers one and
     * two (counts 1 and 2) each schedule another query and answer three (count 3) fails, so
     * MAX_QUERIES queries are made in all.
     */
    int retryCount;

    public PayWrapper(IPayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String sdkOrderId, String cpOrderId, String extraParams) {
        DialogUtils.post(new PaySuccessTask(this, sdkOrderId, cpOrderId, extraParams));
    }

    @Override
    public void onFailed(String cpOrderId, String msg) {
        DialogUtils.post(new PayFailTask(this, cpOrderId, msg));
    }

    @Override
    public void onCancel(String cpOrderId) {
        DialogUtils.post(new PayCancelTask(this, cpOrderId));
    }

    void queryOrder(final String roleId, final String sdkOrderId, final String cpOrderId) {
        ChannelManager.getInstance().queryOrder(sdkOrderId, new ChannelManager.Answer() {
            @Override
            public void onAnswer(String state) {
                if ("paid".equals(state)) {
                    listener.onSuccess(sdkOrderId, cpOrderId, "");
                } else if (++retryCount < MAX_QUERIES) {
                    // Each re-query waits QUERY_DELAY on a main-looper Handler, so three tries
                    // take about 6000 ms of waiting.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryOrder(roleId, sdkOrderId, cpOrderId);
                        }
                    }, QUERY_DELAY);
                } else {
                    // The failure text is "order ", the SDK order id, a space and the last state,
                    // for example "order 42 unpaid".
                    listener.onFailed(cpOrderId, "order " + sdkOrderId + " " + state);
                }
            }
        });
    }
}
