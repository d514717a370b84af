package com.torsato;

class PayCancelTask implements Runnable {
    final PayResultCallback payCallback;
    final String message;

    PayCancelTask(PayResultCallback payCallback, String message) {
        this.payCallback = payCallback;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener comes from the TorsaTo singleton. With no listener set, the cancel is
        // dropped.
        if (TorsaTo.getInstance().getPayListener() != null) {
            TorsaTo.getInstance().getPayListener().onCancel(payCallback.payTask.orderInfo.getCpOrderId());
        }

    }
}
