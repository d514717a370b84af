package com.torsato.listener;

import com.torsato.cache.HeroCore;

class PayRetryTask implements Runnable{
	
	final PaySuccessTask listener;
	PayRetryTask( PaySuccessTask listener ){
		this.listener = listener;
	}
	
	@Override
	public void run(){
		// Runs only while a user is cached; the retry count is reset before querying the order.
		if( HeroCore.getInstance().getUserInfo() != null ){
			listener.listener.retryCount = 0; 
			listener.listener.queryOrder( HeroCore.getInstance().getRoleInfo().getRoleId(), listener.orderId, listener.productId );
		}
	}
}
