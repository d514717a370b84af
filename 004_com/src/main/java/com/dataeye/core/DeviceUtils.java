/*
 * Reads one device fact per call straight from the platform, with nothing cached, so each call
 * reflects the current state. Methods that depend on a system service return "" when the service
 * or its info is missing, instead of failing.
 */
package com.dataeye.core;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

/**
 * The device facts that the SDK reports.
 */
public class DeviceUtils {
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? "" : info.getMacAddress();
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getCpuAbi() {
		// The first entry is the device's preferred ABI. An empty list gives "" instead of an
		// index error.
		return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
	}

	public static String getResolution(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width then height in pixels for the current orientation; a portrait 1080 by 1920 screen
		// gives "1080*1920".
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	public static String getCarrier(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony == null ? "" : telephony.getNetworkOperatorName();
	}

	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	/** A new id for each run of the app. */
	public static String getSessionId(Context context) {
		// Each call makes a fresh random UUID and stores nothing. A caller that wants one id for
		// the whole run has to keep the first result.
		return UUID.randomUUID().toString();
	}
}
