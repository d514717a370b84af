package com.torsato;

class PayFailedTask implements Runnable {
    final PayResultCallback payCallback;
    final String code;
    final String message;

    PayFailedTask(PayResultCallback payCallback, String code, String message) {
        this.payCallback = payCallback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener comes from the TorsaTo singleton. With no listener set, the failure is
        // dropped.
        if (TorsaTo.getInstance().getPayListener() != null) {
            TorsaTo.getInstance().getPayListener().onFailed(payCallback.payTask.orderInfo.getCpOrderId(), code + ":" + message);
        }

    }
}
