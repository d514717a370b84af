/*
 * Keeps every value as a string in the app-private preferences file belvazo_msdk, which prefs
 * opens again on each call. Each save writes with apply. Later reads in this process see the
 * change at once, while the disk write happens in the background.
 */
package com.belvazo.msdk.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the 37wan layer keeps between runs: the signed-in user, the stored app key and the pay
 * settings that the order server gives.
 */
public class SdkStore
{
	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("belvazo_msdk", Context.MODE_PRIVATE);
	}

	private static void save(Context context, String key, String value)
	{
		prefs(context).edit().putString(key, value).apply();
	}

	/**
	 * Both addresses go in one edit, so they are written together.
	 */
	public static void saveUrls(Context context, String url, String nurl)
	{
		prefs(context).edit().putString("url", url).putString("nurl", nurl).apply();
	}

	public static void saveUserId(Context context, String userId)
	{
		save(context, "userid", userId);
	}

	public static void saveUserName(Context context, String userName)
	{
		save(context, "username", userName);
	}

	public static void saveToken(Context context, String token)
	{
		save(context, "token", token);
	}

	/** "" until a user has signed in. */
	public static String getToken(Context context)
	{
		// The empty default lets callers use the result without a null check.
		return prefs(context).getString("token", "");
	}

	public static void saveAppKey(Context context, String appKey)
	{
		save(context, "appkey", appKey);
	}

	public static String getAppKey(Context context)
	{
		// Returns null, not "", when no key was ever saved, unlike getToken.
		return prefs(context).getString("appkey", null);
	}

	public static void savePayCode(Context context, String code)
	{
		save(context, "paycode", code);
	}

	public static void savePayApi(Context context, String payApi)
	{
		save(context, "payapi", payApi);
	}

	public static void savePayUrl(Context context, String payUrl)
	{
		save(context, "payurl", payUrl);
	}
}
