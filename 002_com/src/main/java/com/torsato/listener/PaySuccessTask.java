/*
 * Runnable that reports a payment success. Outside single-pay mode it calls onSuccess with the sdk
 * order id, cp order id and extra params. In single-pay mode it instead posts a PayRetryTask to
 * the main looper after PayWrapper.QUERY_DELAY, and that task queries the order. The AFTER_PAY
 * hook with PAY_SUCCESS and the cp order id runs afterwards either way.
 */
package com.torsato.listener;

import android.os.Handler;
import android.os.Looper;

import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.error.ErrorUtils;

class PaySuccessTask implements Runnable {
	final PayWrapper listener;
	final String sdkOrderId;
	final String cpOrderId;
	final String extraParams;

	PaySuccessTask( PayWrapper listener, String sdkOrderId, String cpOrderId, String extraParams ){
		this.listener = listener;
		this.sdkOrderId = sdkOrderId;
		this.cpOrderId = cpOrderId;
		this.extraParams = extraParams;
	}
	@Override
	public void run(){
		
		// The delayed order query is only scheduled when the wrapper also holds a listener.
		if(listener.listener != null){
			if( !HeroCore.getInstance().isSinglePay() ){
				listener.listener.onSuccess(sdkOrderId,cpOrderId,extraParams);
			}else{
				//单独支付时，延迟3秒后再处理订单
				new Handler(Looper.getMainLooper()).postDelayed(new PayRetryTask(this), PayWrapper.QUERY_DELAY);
			}
		}
		
        // Hook errors are caught and printed rather than thrown out of run.
        try{
	        PluginUtils.getInstance().invokePlugin( PluginNode.AFTER_PAY, HeroCore.getInstance().getContext(), PluginStatus.PAY_SUCCESS, cpOrderId);
	    }catch(Exception e){
	    	ErrorUtils.printExceptionInfo(e);
	    }
    }	
}
