/*
 * Runnable for a successful login: it caches the user info, notifies HeroCore, calls the wrapped
 * listener if there is one, and finally runs the AFTER_LOGIN plugin hook with LOGIN_SUCCESS and
 * the user info.
 */
package com.torsato.listener;

import com.torsato.bean.UserInfo;
import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;

class LoginSuccessTask implements Runnable {
	final LoginWrapper listener;
	final UserInfo userInfo;
	LoginSuccessTask( LoginWrapper listener, UserInfo userInfo ){
		this.listener = listener;
		this.userInfo = userInfo;
	}
	@Override
	public void run(){
		
		//登录成功后直接缓存了用户信息
		HeroCore.getInstance().setUserInfo( userInfo );
		// Called after setUserInfo, so HeroCore already holds the new user when it reacts. Both
		// steps run before the listener and the hook.
		HeroCore.getInstance().onLoginSuccess(); 
		
		if(listener.listener != null){
			listener.listener.onSuccess(userInfo);
		}
	
		
		PluginUtils.getInstance().invokePlugin( PluginNode.AFTER_LOGIN, HeroCore.getInstance().getContext(), PluginStatus.LOGIN_SUCCESS, userInfo );
		
	}	
}
