/*
 * Debug log of the plugins, tagged with the plugin's name. PluginMgr.setDebugLevel sets the level:
 * debug lines are written at level 0 (DEBUG) and below, and dropped above it.
 */
package com.ys.uitls.logger;

import android.util.Log;

import com.ys.uitls.plugin.DefaultLifeCyclePlugin;

public class PluginLogger {
	public static final int DEBUG = 0;
	public static volatile int level = DEBUG;

	public static void d(DefaultLifeCyclePlugin plugin, String info) {
		if (level > DEBUG) {
			return;
		}
		Log.d(plugin.getName(), info);
	}
}
