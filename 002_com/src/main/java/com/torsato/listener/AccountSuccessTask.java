/*
 * Runnable for account success: it stores the user info in HeroCore and then calls the wrapped
 * listener's onSuccess. The store happens even when the wrapper holds no listener.
 */
package com.torsato.listener;

import com.torsato.bean.UserInfo;
import com.torsato.cache.HeroCore;

class AccountSuccessTask implements Runnable {
	final AccountWrapper listener;
	final UserInfo userInfo;
	AccountSuccessTask(AccountWrapper listener, UserInfo userInfo){
		this.listener = listener;
		this.userInfo = userInfo;
	}
	@Override
	public void run(){
		
		HeroCore.getInstance().setUserInfo(userInfo);
		
		if(this.listener.listener != null){
			this.listener.listener.onSuccess(userInfo);
		}		
	}	
}
