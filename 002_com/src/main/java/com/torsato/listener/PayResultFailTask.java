/*
 * Runnable that passes a single-pay failure message, product id and code to the wrapped listener,
 * and does nothing when no listener is set.
 */
package com.torsato.listener;

class PayResultFailTask implements Runnable {
	
	final SinglePayWrapper listener;
	final String message;
	final String productId;
	final int code;
	
	PayResultFailTask( SinglePayWrapper listener, String message, String productId, int code ){
		this.listener = listener;
		this.message = message;
		this.productId = productId;
		this.code = code;
	}
	
	@Override
	public void run(){
		if(listener.listener != null){
			listener.listener.onFailed(message,productId,code);
		}
	}

}
