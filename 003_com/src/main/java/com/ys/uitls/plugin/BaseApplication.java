/*
 * The game's Application: once it is created it lets the game register its plugins with PluginMgr
 * (initConfigPlugin), before any activity starts.
 */
package com.ys.uitls.plugin;

import android.app.Application;

public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		initConfigPlugin();
	}

	/** Registers the game's plugins with PluginMgr.addPlugin; none by default. */
	public void initConfigPlugin() {
	}
}
