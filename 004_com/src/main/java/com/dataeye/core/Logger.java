/*
 * Writes warnings to the Android log at warn level under one fixed tag.
 */
package com.dataeye.core;

import android.util.Log;

public class Logger {
	public static void warn(String msg) {
		Log.w("DataEye", msg);
	}
}
