/*
 * Wraps a caller's logout listener. Each result is logged and posted through DialogUtils.post as a
 * task that calls the real listener and the AFTER_LOGOUT hook. On success the cached user info and
 * the session are cleared before the task is posted.
 */
package com.torsato.listener;

import android.util.Log;

import com.torsato.cache.DialogUtils;
import com.torsato.cache.HeroCore;
import com.torsato.cache.SessionManager;

public class LogoutListenerWrapper implements ILogoutListener {

	private static String TAG="frameLib.LOL";
	/**
	 * May be null; the posted tasks check it before calling.
	 */
	ILogoutListener listener = null;
	
	public LogoutListenerWrapper(ILogoutListener listener ){
		this.listener = listener;
	}	
	 
	@Override
	public void onFailed(String msg) {		
		Log.d(TAG,"onFailed msg:" + msg);
		DialogUtils.post( new LogoutFailTask(this,msg) );
	}

	@Override
	public void onSuccess() {

		Log.d(TAG,"onSuccess");
		
		HeroCore.getInstance().setUserInfo( null );

		SessionManager.getInstance().clear();
		
		DialogUtils.post( new LogoutSuccessTask(this) );
	}

}
