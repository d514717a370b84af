/*
 * The plugin system of the game host. The Application registers plugins by class name; the game
 * activity hands each of its events to every plugin; the Lua script's messages (through
 * GameHelper) are routed to a plugin method, and plugins answer the script with callbacks.
 *
 * A script message is {"type": T, "name": M, "data": {...}}: it goes to the first registered
 * plugin that supports type T and has a public method M(JSONObject), which gets "data" ({} when
 * absent). postMsg_sync returns the method's result as JSON ("{}" when there is none).
 * A callback reaches the script's registered handler as {"type": T, "name": cb, "data": {...}}.
 */
package com.ys.uitls.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.ys.uitls.GameHelper;
import com.ys.uitls.logger.PluginLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PluginMgr {
	private static final String TAG = "PluginMgr";
	private static PluginMgr instance;

	/** One plugin per class name, in the order registered. */
	private final Map<String, DefaultLifeCyclePlugin> plugins = new LinkedHashMap<String, DefaultLifeCyclePlugin>();
	private volatile Activity activity;

	public static synchronized PluginMgr getInstance() {
		if (instance == null) {
			instance = new PluginMgr();
		}
		return instance;
	}

	public void setDebugLevel(int level) {
		PluginLogger.level = level;
	}

	/** Creates the plugin of that class; registering a class again replaces its plugin. */
	public void addPlugin(String className, Map<String, Object> params) {
		try {
			DefaultLifeCyclePlugin plugin = (DefaultLifeCyclePlugin) Class.forName(className).getConstructor().newInstance();
			synchronized (plugins) {
				plugins.put(className, plugin);
			}
			PluginLogger.d(plugin, "added " + plugin.getName() + " " + plugin.getVersion());
		} catch (ReflectiveOperationException | ClassCastException e) {
			Log.e(TAG, "can't add plugin " + className, e);
		}
	}

	private List<DefaultLifeCyclePlugin> plugins() {
		synchronized (plugins) {
			return new ArrayList<DefaultLifeCyclePlugin>(plugins.values());
		}
	}

	public Activity getActivity() {
		return activity;
	}

	// ---- activity events, handed to every plugin ----
	public void onCreate(Activity activity, Bundle bundle) {
		this.activity = activity;
		for (DefaultLifeCyclePlugin p : plugins()) {
			p.onCreate(activity, bundle);
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
		for (DefaultLifeCyclePlugin p : plugins()) {
			p.onNewIntent(activity, intent);
		}
	}

	public void onStart(Activity activity) {
		for (DefaultLifeCyclePlugin p : plugins()) {
			p.onStart(activity);
		}
	}

	public void onResume_befor(Activity activity) {
		for (DefaultLifeCyclePlugin p : plugins()) {
			p.onResume_befor(activity);
		}
	}

	public void onResume_after(Activity activity) {
		for (DefaultLifeCyclePlugin p : plugins()) {
			p.onResume_after(activity);
		}
	}

	public void onPause_befor(Activity activity) {
		for (DefaultLifeCyclePlugin p : plugins()) {
			p.onPause_befor(activity);
		}
	}

	public void onPause_after(Activity activity) {
		for (DefaultLifeCyclePlugin p : plugins()) {
			p.onPause_after(activity);
		}
	}

	public void onStop(Activity activity) {
		for (DefaultLifeCyclePlugin p : plugins()) {
			p.onStop(activity);
		}
	}

	public void onDestroy(Activity activity) {
		for (DefaultLifeCyclePlugin p : plugins()) {
			p.onDestroy(activity);
		}
		if (this.activity == activity) {
			this.activity = null;
		}
	}

	public void onSaveInstanceState(Activity activity, Bundle bundle) {
		for (DefaultLifeCyclePlugin p : plugins()) {
			p.onSaveInstanceState(activity, bundle);
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (DefaultLifeCyclePlugin p : plugins()) {
			p.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	// ---- script messages ----
	public String postMsg_sync(JSONObject msg) {
		Object result = dispatch(msg);
		return result == null ? "{}" : new Gson().toJson(result);
	}

	public void postMsg(JSONObject msg) {
		dispatch(msg);
	}

	private Object dispatch(JSONObject msg) {
		String type = msg.optString("type");
		String name = msg.optString("name");
		JSONObject data = msg.optJSONObject("data");
		for (DefaultLifeCyclePlugin p : plugins()) {
			if (!p.getSupportTypes().contains(type)) {
				continue;
			}
			Method method;
			try {
				method = p.getClass().getMethod(name, JSONObject.class);
			} catch (NoSuchMethodException e) {
				continue;
			}
			try {
				return method.invoke(p, data != null ? data : new JSONObject());
			} catch (InvocationTargetException e) {
				Log.e(TAG, type + "." + name + " failed", e.getCause());
			} catch (IllegalAccessException e) {
				Log.e(TAG, type + "." + name + " failed", e);
			}
			return null;
		}
		Log.w(TAG, "no plugin answers " + type + "." + name);
		return null;
	}

	// ---- callbacks to the script ----
	/** A callback of the plugin's own (first) type. */
	public void doCallBack(DefaultLifeCyclePlugin plugin, String cbName, Map<String, Object> data) {
		doCallBackEx(plugin, plugin.getSupportTypes().get(0), cbName, data);
	}

	public void doCallBackEx(DefaultLifeCyclePlugin plugin, String type, String cbName, Map<String, Object> data) {
		PluginLogger.d(plugin, "callback " + type + "." + cbName);
		Map<String, Object> msg = new HashMap<String, Object>();
		msg.put("type", type);
		msg.put("name", cbName);
		msg.put("data", data);
		GameHelper.postPlatMapMsg_lua(msg);
	}
}
