/*
 * Runnable that reports an init failure. It passes the message to the wrapped listener when one is
 * set, then always runs the AFTER_INIT plugin hook with INIT_FAILED status.
 */
package com.torsato.listener;

import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.error.ErrorUtils;

class InitFailTask implements Runnable {
	final InitWrapper listener;
	final String message;
	InitFailTask(InitWrapper listener, String message){
		this.listener = listener;
		this.message = message;
	}
	@Override
	public void run(){
		if(listener.listener != null){
			listener.listener.onFailed(message);
		}
		
		// Hook errors are caught and printed, so they cannot escape run after the listener has
		// been told.
		try{
			//激活后的动作
			PluginUtils.getInstance().invokePlugin( PluginNode.AFTER_INIT, HeroCore.getInstance().getContext(), PluginStatus.INIT_FAILED );
		}catch( Exception e ){
			ErrorUtils.printExceptionInfo(e);
		}
	}
	
}
