/*
 * The outcome of a pay: the order, and the pay SDK's result for it (null when the pay failed).
 */
package com.ys.uitls.plugin.pay;

public class PayResult {
	private final PayOrder order;
	private final Object rawResult;

	public PayResult(PayOrder order, Object rawResult) {
		this.order = order;
		this.rawResult = rawResult;
	}

	public String getOrderInfo() {
		return order.getOrderInfo();
	}

	public boolean isSuccess() {
		return rawResult != null;
	}
}
