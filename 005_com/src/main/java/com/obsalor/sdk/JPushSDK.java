/*
 * Starts the JPush push service for an activity, turning on its debug logging before initializing
 * it.
 */
package com.obsalor.sdk;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

public class JPushSDK {
	
	public static void sdkInit(Activity act){
        JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(act);     		// 初始化 JPush
	}
}
