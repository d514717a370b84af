/*
 * Runnable that reports a payment failure. Outside single-pay mode it calls onFailed(orderId,
 * message) on the wrapped listener. In single-pay mode it calls TorsaTo's single pay listener
 * instead, with an empty first argument, the order id and the fixed code -99999, so the message is
 * not passed on. In both modes the AFTER_PAY hook then gets PAY_FAILED with the order id and the
 * message.
 */
package com.torsato.listener;

import com.torsato.TorsaTo;
import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.error.ErrorUtils;

class PayFailTask implements Runnable {
	final PayWrapper listener;
	final String orderId;
	final String message;
	
	PayFailTask( PayWrapper listener, String orderId, String message ){
		this.listener = listener;
		this.orderId = orderId;
		this.message = message;
	}
	@Override
	public void run(){
		if( !HeroCore.getInstance().isSinglePay() ){
			listener.listener.onFailed(orderId,message);
		}else{
			if( TorsaTo.getInstance().getSinglePayListener() != null ){
				TorsaTo.getInstance().getSinglePayListener().onFailed("",orderId,-99999);
			}
		}
		
        // Hook errors are caught and printed, so they don't escape run after the listener has been
        // called.
        try{
	        PluginUtils.getInstance().invokePlugin( PluginNode.AFTER_PAY, HeroCore.getInstance().getContext(), PluginStatus.PAY_FAILED, orderId, message);
	    }catch(Exception e){
	    	ErrorUtils.printExceptionInfo(e);
	    }
    }	
}
