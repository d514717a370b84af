/*
 * Runnable that reports init success to the wrapped listener when one is set, then always runs the
 * AFTER_INIT plugin hook with INIT_SUCCESS status.
 */
package com.torsato.listener;

import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.error.ErrorUtils;

class InitSuccessTask implements Runnable {
	final InitWrapper listener;
	InitSuccessTask(InitWrapper listener){
		this.listener = listener;
	}
	@Override
	public void run(){
		if(listener.listener != null){
			listener.listener.onSuccess();
		}
		
		// Hook errors are caught and printed rather than thrown out of run.
		try{
			//激活后的动作
			PluginUtils.getInstance().invokePlugin( PluginNode.AFTER_INIT, HeroCore.getInstance().getContext(), PluginStatus.INIT_SUCCESS );
		}catch( Exception e ){
			ErrorUtils.printExceptionInfo(e);
		}
	}
}
