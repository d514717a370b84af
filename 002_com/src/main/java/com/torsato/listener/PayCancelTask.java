package com.torsato.listener;

import com.torsato.TorsaTo;
import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.error.ErrorUtils;

class PayCancelTask  implements Runnable {
	final PayWrapper listener;
	final String orderId;
	
	PayCancelTask( PayWrapper listener, String orderId ){
		this.listener = listener;
		this.orderId = orderId;
	}
	
	@Override
	public void run(){
		
		// Single pay has no cancel callback here: a cancel is reported through onFailed of the
		// single pay listener, with the order id in the place PayFailTask puts it.
		if( !HeroCore.getInstance().isSinglePay() ){
			listener.listener.onCancel( orderId );
		}else{
			if( TorsaTo.getInstance().getSinglePayListener() != null ){
				TorsaTo.getInstance().getSinglePayListener().onFailed("",orderId,-99999);
			}
		}
	
        try{
	        PluginUtils.getInstance().invokePlugin( PluginNode.AFTER_PAY, HeroCore.getInstance().getContext(), PluginStatus.PAY_CANCEL, orderId );
	    }catch(Exception e){
	    	ErrorUtils.printExceptionInfo(e);
	    }
    }	
}
