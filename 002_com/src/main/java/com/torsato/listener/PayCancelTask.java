package com.torsato.listener;

import com.torsato.TorsaTo;
import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.error.ErrorUtils;

class PayCancelTask  implements Runnable {
	final PayWrapper listener;
	final String message;
	
	PayCancelTask( PayWrapper listener, String message ){
		this.listener = listener;
		this.message = message;
	}
	
	@Override
	public void run(){
		
		// Single pay has no cancel callback here: a cancel is reported through onFailed of the
		// single pay listener, with the message where PayFailTask passes the order id.
		if( !HeroCore.getInstance().isSinglePay() ){
			listener.listener.onCancel( message );
		}else{
			if( TorsaTo.getInstance().getSinglePayListener() != null ){
				TorsaTo.getInstance().getSinglePayListener().onFailed("",message,-99999);
			}
		}
	
        try{
	        PluginUtils.getInstance().invokePlugin( PluginNode.AFTER_PAY, HeroCore.getInstance().getContext(), PluginStatus.PAY_CANCEL, message );
	    }catch(Exception e){
	    	ErrorUtils.printExceptionInfo(e);
	    }
    }	
}
