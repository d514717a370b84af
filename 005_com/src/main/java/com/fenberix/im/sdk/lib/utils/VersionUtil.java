/*
 * Stores a LocalStroeUpdateInfo record as JSON in a file and reads it back, with built-in default
 * version values used when the file yields no bytes.
 */
package com.fenberix.im.sdk.lib.utils;

import com.github.syvilia.android.im.util.Log;
import com.google.gson.Gson;
import com.fenberix.im.sdk.lib.logic.model.LocalStroeUpdateInfo;

import java.io.File;

public class VersionUtil {
	private static final String TAG = VersionUtil.class.getSimpleName();

	public static final String DefaultVersionName="fenberix_im_sdk_1.0.2_20150402.jar";
	public static final int DefaultVersion=100;
	
	/**
	 * Gets the bytes from FileUtil.readFile. A null or empty result gives a new record set to
	 * DefaultVersionName and DefaultVersion; otherwise Gson parses the text into the record.
	 */
	public static LocalStroeUpdateInfo getStroeUpdateInfo(String verSionFile,String verSionFileName) {
		LocalStroeUpdateInfo localStroeUpdateInfo = null;
		byte[] data = FileUtil.readFile(verSionFile, verSionFileName);
		if (data != null && data.length > 0) {
			Gson gson=new Gson();
			// Uses the platform default charset, the same one json.getBytes() uses when the record
			// is stored.
			String json= new String(data);
			Log.w(TAG, "data!=null&&data.length > 0为："+json);
			localStroeUpdateInfo=gson.fromJson(json, LocalStroeUpdateInfo.class);
			Log.w(TAG, "data!=null&&data.length > 0为："+localStroeUpdateInfo.toString());
		}else {
			localStroeUpdateInfo=new LocalStroeUpdateInfo();
		
			//TODO 这是需要手动更改默认版本号
			localStroeUpdateInfo.setVerSionName(DefaultVersionName);
			localStroeUpdateInfo.setVerSionNumber(DefaultVersion);
			Log.w(TAG, "data==null||data.length <= 0为："+localStroeUpdateInfo.toString());
		}
		return localStroeUpdateInfo;
	}
	
	/**
	 * The parameters come as file name then directory, the reverse of getStroeUpdateInfo. A null
	 * record returns false and the file is not touched.
	 */
	public static boolean stroeUpdateInfo(String verSionFileName,String verSionFile,LocalStroeUpdateInfo localStroeUpdateInfo) {
		Log.w(TAG, "需要存储的数据localStroeUpdateInfo为："+localStroeUpdateInfo);
		boolean result = false;
		if (localStroeUpdateInfo != null) {
			Gson gson=new Gson();
			String json=gson.toJson(localStroeUpdateInfo);
			Log.w(TAG, "需要存储的数据json格式为："+json);
			byte[] datas=json.getBytes();
			// The existing file at directory plus separator plus name is deleted before the JSON
			// bytes are written.
			FileUtil.deleteDownloadFile(verSionFile+File.separator+verSionFileName);
			result = FileUtil.writeFile(verSionFile, verSionFileName, datas);
		}
		return result;
	}
}
