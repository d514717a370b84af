/*
 * Payment result type for this channel; it adds nothing to PayResult beyond its constructor.
 */
package com.ys.uitls.plugin.pay.xingyun;

import com.ys.uitls.plugin.pay.PayOrder;
import com.ys.uitls.plugin.pay.PayResult;

public class PayResult_SDK extends PayResult {

	public PayResult_SDK(PayOrder order, Object rawResult) {
		super(order, rawResult);
	}

}
