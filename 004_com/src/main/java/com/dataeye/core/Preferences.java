/*
 * putString holds values in waiting until bind opens the settings file. bind copies them all in
 * one edit and clears waiting; after that, putString writes straight through. Every path is
 * synchronized on the class, so no value can land in waiting after the flush. A key given twice
 * before bind keeps only its last value.
 */
package com.dataeye.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's stored settings. Values given before InitTask binds the context are kept and stored
 * then.
 */
public class Preferences {
	private static final Map<String, String> waiting = new HashMap<String, String>();
	private static SharedPreferences prefs;

	static synchronized void bind(Context context) {
		prefs = context.getSharedPreferences("dataeye", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (Map.Entry<String, String> entry : waiting.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.apply();
		waiting.clear();
	}

	public static synchronized void putString(String key, String value) {
		if (prefs == null) {
			waiting.put(key, value);
		} else {
			prefs.edit().putString(key, value).apply();
		}
	}

}
