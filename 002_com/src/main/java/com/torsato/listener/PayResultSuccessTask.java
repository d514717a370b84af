/*
 * Runnable that passes a single-pay success with product id, order id and extra info to the
 * wrapped listener, and does nothing when no listener is set.
 */
package com.torsato.listener;

class PayResultSuccessTask implements Runnable {
	
	final SinglePayWrapper listener;
	final String productId;
	final String orderId;
	final String extraInfo;
	
	PayResultSuccessTask( SinglePayWrapper listener, String productId, String orderId, String extraInfo ){
		this.listener = listener;
		this.productId = productId;
		this.orderId = orderId;
		this.extraInfo = extraInfo;
	}
	
	@Override
	public void run(){
		if(listener.listener != null){
			listener.listener.onSuccess(productId,orderId,extraInfo);
		}
	}	
}
