/*
 * Forwards the single-pay success and failure callbacks by building a task object from this
 * wrapper and the callback's arguments, then handing it to DialogUtils.post instead of calling the
 * wrapped listener here.
 */
package com.torsato.listener;

import com.torsato.cache.DialogUtils;

public class SinglePayWrapper implements ISinglePayListener {
    ISinglePayListener listener;

    public SinglePayWrapper(ISinglePayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String productId, String orderId, String extraInfo) {
        DialogUtils.post(new PayResultSuccessTask(this, productId, orderId, extraInfo));
    }

    @Override
    public void onFailed(String message, String productId, int code) {
        DialogUtils.post(new PayResultFailTask(this, message, productId, code));
    }
}
