/*
 * Runnable that reports logout success to the wrapped listener when one is set, then runs the
 * AFTER_LOGOUT plugin hook with LOGOUT_SUCCESS status.
 */
package com.torsato.listener;

import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;

class LogoutSuccessTask implements Runnable {
	final LogoutListenerWrapper listener;
	LogoutSuccessTask(LogoutListenerWrapper listener){
		this.listener = listener;
	}
	@Override
	public void run(){
		if(listener.listener != null){
			listener.listener.onSuccess();
		}
		
		// This hook runs after LogoutListenerWrapper has already cleared the user info and the
		// session.
		PluginUtils.getInstance().invokePlugin( PluginNode.AFTER_LOGOUT, HeroCore.getInstance().getContext(), PluginStatus.LOGOUT_SUCCESS );
	}
}
