/*
 * Starts IXProxy once for the application after BaseApplication's own onCreate and supplies the
 * plugin list. Its initConfigPlugin override registers three plugins with PluginMgr by fully
 * qualified class name.
 */
package com.ys.ktby.xingyun;

import com.ixsdk.pay.IXProxy;
import com.ys.uitls.logger.PluginLogger;
import com.ys.uitls.plugin.BaseApplication;
import com.ys.uitls.plugin.PluginMgr;

import java.util.HashMap;
import java.util.Map;

public class GameApp extends BaseApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		
		IXProxy.getInstance().applicationCreate(this);
	}
	
	@Override
	public void initConfigPlugin() {
		System.out.print("GameApp  -  initConfigPlugin");
		// The same empty map instance goes to all three addPlugin calls.
		Map<String, Object> plugin_p = new HashMap<String, Object>();
		
		PluginMgr pm = PluginMgr.getInstance();
		pm.setDebugLevel(PluginLogger.DEBUG);
		// Load System Info
		pm.addPlugin("com.ys.uitls.plugin.system.SystemInfo", plugin_p);
		// Load User plugin
		pm.addPlugin("com.ys.uitls.plugin.account.xingyun.User_SDK", plugin_p);
		// Load Pay plugin
		pm.addPlugin("com.ys.uitls.plugin.pay.xingyun.Pay_SDK", plugin_p);
	}
}
