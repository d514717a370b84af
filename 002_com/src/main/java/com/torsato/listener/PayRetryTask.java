/*
 * Delayed follow-up scheduled by PaySuccessTask in single-pay mode. When a user is cached it
 * resets the wrapper's retry count to 0 and queries the order by role id and both order ids;
 * otherwise it does nothing.
 */
package com.torsato.listener;

import com.torsato.cache.HeroCore;

class PayRetryTask implements Runnable{
	
	final PaySuccessTask task;
	PayRetryTask( PaySuccessTask task ){
		this.task = task;
	}
	
	@Override
	public void run(){
		if( HeroCore.getInstance().getUserInfo() != null ){
			task.listener.retryCount = 0; 
			task.listener.queryOrder( HeroCore.getInstance().getRoleInfo().getRoleId(), task.sdkOrderId, task.cpOrderId );
		}
	}
}
