/*
 * Base of every plugin that PluginMgr creates. It keeps the game activity from onCreate and the
 * message types that the plugin answers (PluginMgr routes a script message of type T to a plugin
 * that supports T), and has an empty hook for each activity event that PluginMgr hands on.
 */
package com.ys.uitls.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class DefaultLifeCyclePlugin {
	protected Activity activity;
	private final List<String> supportTypes = new ArrayList<String>();

	protected void addSupportType(String type) {
		supportTypes.add(type);
	}

	/** The types in the order added; the first one names the plugin's own callbacks. */
	public List<String> getSupportTypes() {
		return supportTypes;
	}

	public String getName() {
		return getClass().getSimpleName();
	}

	public String getVersion() {
		return "1.0";
	}

	public void onCreate(Activity activity, Bundle bundle) {
		this.activity = activity;
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onStart(Activity activity) {
	}

	public void onResume_befor(Activity activity) {
	}

	public void onResume_after(Activity activity) {
	}

	public void onPause_befor(Activity activity) {
	}

	public void onPause_after(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onSaveInstanceState(Activity activity, Bundle bundle) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
