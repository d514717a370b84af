/*
 * Installs a process-wide uncaught-exception handler that sends each crash's exception text to
 * ChannelManager.onCrash and prints it. It then passes the crash on to the handler that was the
 * default before init, or kills the process when there was none. getInstance lazily creates the
 * one shared object. init must have run with a non-null Context before a crash, since
 * uncaughtException returns early while the static context is still null.
 */
package com.torsato.error;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.torsato.http.ChannelManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "frameLib.csh";
	
	/**
	 * volatile so the double-checked lock in getInstance never hands out a partly built object.
	 */
	private static volatile CrashHandler instance = null;
	private static Context context = null;
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	
	private CrashHandler(){}
	public static CrashHandler getInstance(){
		if( instance == null ) {
			synchronized( CrashHandler.class){
				if( instance == null ){
					instance = new CrashHandler();
				}
			}
		}
		
		return instance;
	}
	
	public void init( Context ctx){		
		try{
			if(ctx == null){
				Log.e(TAG, "do init but context is null error"); 
				return;
			}else{
				context = ctx;
			}
			// The old default must be read before this object replaces it; reversed,
			// defaultHandler would point back at this handler.
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}catch(Exception ex){
			ErrorUtils.printExceptionInfo(ex);
		}
			
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.d(TAG, "uncaughtException");
		
		if( context == null ){
			Log.e(TAG, "uncaughtException but context is null error"); 
			return;
		}
		
		String msg = ErrorUtils.getExceptionInfo(ex);
		ChannelManager.getInstance().onCrash(context, msg );
        
		ErrorUtils.printExceptionInfo(ex);
		
		// Chaining lets the previously installed handler still see every crash after it has been
		// reported here.
		if( defaultHandler != null ){
			Log.d(TAG, "uncaughtException...if"); 
			defaultHandler.uncaughtException(thread, ex);
		}else{
			Log.d(TAG, "uncaughtException...else"); 
			Process.killProcess(Process.myPid());
		}	
	}

}
