/*
 * Runnable that passes a logout failure message to the wrapped listener when one is set, then runs
 * the AFTER_LOGOUT plugin hook with LOGOUT_FAILED status.
 */
package com.torsato.listener;

import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;

class LogoutFailTask implements Runnable {
	final LogoutListenerWrapper listener;
	final String message;
	LogoutFailTask(LogoutListenerWrapper listener, String message){
		this.listener = listener;
		this.message = message;
	}
	@Override
	public void run(){
		if(listener.listener != null){
			listener.listener.onFailed(message);
		}

		// The hook runs whether or not a listener exists, and it is given no message.
		PluginUtils.getInstance().invokePlugin( PluginNode.AFTER_LOGOUT, HeroCore.getInstance().getContext(), PluginStatus.LOGOUT_FAILED );
	}	
}
