package com.dataeye.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dataeye.model.DeviceInfo;

public class DataEyeSdk {
	/**
	 * 标记SDK是否初始化。
	 */
	public static boolean initialized = false;
	public static String sessionId = "";
	public static String appId = "";
	public static String channelId = "";
	public static DeviceInfo deviceInfo = null;

	/**
	 * 读取 AndroidManifest 中的元数据
	 */
	private static String readMetaData(Context context, String meta_key) {
		String metaValue = null;
		try {
			PackageManager pkgMager = context.getPackageManager();
			ApplicationInfo appInfo = pkgMager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object metaObj = appInfo.metaData.get(meta_key);
			// 存在脏数据 需去掉
			if (metaObj != null) {
				metaValue = metaObj.toString().trim();
			}
		} catch (Exception e) {
			metaValue = null;
		}
		return metaValue;
	}

	public static void collectDeviceInfo(Context context) {
		deviceInfo = new DeviceInfo();
		deviceInfo.deviceId = DeviceUtils.getDeviceId(context);
		deviceInfo.macAddress = DeviceUtils.getMacAddress(context);
		deviceInfo.accountId = AppSession.getAccountId();
		deviceInfo.osVersion = DeviceUtils.getOsVersion();
		deviceInfo.deviceModel = DeviceUtils.getModel();
		deviceInfo.deviceBrand = DeviceUtils.getBrand();
		deviceInfo.language = DeviceUtils.getLanguage();
		deviceInfo.cpuAbi = DeviceUtils.getCpuAbi();
		deviceInfo.resolution = DeviceUtils.getResolution(context);
		deviceInfo.carrier = DeviceUtils.getCarrier(context);
		deviceInfo.country = DeviceUtils.getCountry();
	}

	public static void init(Context context, String appId, String channelId, String appVersion) {

		// 自定义参数
		if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(channelId)) {
			DataEyeSdk.appId = appId;
			DataEyeSdk.channelId = channelId;
		}
		if (!TextUtils.isEmpty(appVersion)) {
			Preferences.putString("DC_APPVERSION", appVersion);
		}
		if (TextUtils.isEmpty(DataEyeSdk.appId)) {
			DataEyeSdk.loadAppId(context);
			DataEyeSdk.loadChannelId(context);
			// appId can be null at this point when the DC_APPID meta-data is missing. isEmpty
			// treats null as empty, so init stops and initialized stays false.
			if (TextUtils.isEmpty(DataEyeSdk.appId)) {

				initialized = false;

				Logger.warn("DataEye SDK init fail , Please check APPID and CHANNELID in AndroidManifest.xml. ");

				return;
			}
			// This check only warns; a length other than 32 does not stop init.
			if (DataEyeSdk.appId.length() != 32) {
				Logger.warn("Warning: maybe APPID configuration error , please check it!");
			}
		}

		// InitTask is posted to the handler and runs later. sessionId and initialized are set
		// before it has run.
		MainThread.getHandler().post(new InitTask(context));

		sessionId = DeviceUtils.getSessionId(context);
		initialized = true;
	}

	public static void loadChannelId(Context context) {
		// load dc channel from AndroidManifest.xml
		String channel = DataEyeSdk.readMetaData(context, "DC_CHANNEL");
		if (TextUtils.isEmpty(channel)) {
			channelId = "";
		} else {
			channelId = channel;
		}
	}

	public static void loadAppId(Context context) {
		// load app appKey from AndroidManifest.xml
		appId = DataEyeSdk.readMetaData(context, "DC_APPID");

	}

}
