/*
 * Runnable that passes a login failure message to the wrapped listener when one is set, then runs
 * the AFTER_LOGIN plugin hook with LOGIN_FAILED status.
 */
package com.torsato.listener;

import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;

class LoginFailTask implements Runnable {
	final LoginWrapper listener;
	final String message;
	LoginFailTask( LoginWrapper listener, String message ){
		this.listener = listener;
		this.message = message;
	}
	@Override
	public void run(){
		if(listener.listener != null){
			listener.listener.onFailed(message);
		}
		
		// The hook gets only the status and not the message, and it runs even without a listener.
		PluginUtils.getInstance().invokePlugin( PluginNode.AFTER_LOGIN, HeroCore.getInstance().getContext(), PluginStatus.LOGIN_FAILED );
	}
}
