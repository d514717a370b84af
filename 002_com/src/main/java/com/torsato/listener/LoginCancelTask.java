/*
 * Runnable that reports a cancelled login to the wrapped listener when one is set, then runs the
 * AFTER_LOGIN plugin hook with LOGIN_CANCEL status.
 */
package com.torsato.listener;

import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;

class LoginCancelTask implements Runnable {
	final LoginWrapper listener;
	LoginCancelTask( LoginWrapper listener ){
		this.listener = listener;
	}
	@Override
	public void run(){
		if(listener.listener != null){
			listener.listener.onCancel();
		}
		
		// The hook runs even when no listener was wrapped, and it is not inside a try.
		PluginUtils.getInstance().invokePlugin( PluginNode.AFTER_LOGIN, HeroCore.getInstance().getContext(), PluginStatus.LOGIN_CANCEL  );		
	}
}
