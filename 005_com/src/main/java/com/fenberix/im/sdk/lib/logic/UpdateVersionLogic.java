/*
 * Prepares SDK configuration at startup and hands update checks to UpdateService, all through one
 * lazily created instance. init must run first: it sets DNS caching to zero, builds the system
 * config, restores the stored jar name and version into ImConstants, computes a signature string
 * from a bundled jar and starts UpdateService. getVersionUpdateInfo and onDestroy both use the
 * updateService assigned there.
 */
package com.fenberix.im.sdk.lib.logic;

import android.content.Context;

import com.github.syvilia.android.im.util.Log;
import com.fenberix.im.sdk.lib.config.SystemConfigFactory;
import com.fenberix.im.sdk.lib.constant.ImConstants;
import com.fenberix.im.sdk.lib.dynamicload.utils.AssetsUtils;
import com.fenberix.im.sdk.lib.logic.model.LocalStroeUpdateInfo;
import com.fenberix.im.sdk.lib.service.UpdateService;
import com.fenberix.im.sdk.lib.utils.SDCardUtils;
import com.fenberix.im.sdk.lib.utils.SignatureUtils;
import com.fenberix.im.sdk.lib.utils.VersionUtil;

import java.io.File;
import java.security.Security;
import java.util.List;

/**
 * 更新版本逻辑处理
 */
public class UpdateVersionLogic {

	private static final String TAG = UpdateVersionLogic.class.getSimpleName();
	public Context context; 
	private static UpdateVersionLogic updateVersionLogic;
	public UpdateService updateService;

	private UpdateVersionLogic() {
	}

	/**
	 * The first call creates the instance, and every later call returns that same one.
	 */
	public static UpdateVersionLogic getInstance() {
		if (updateVersionLogic == null) {
			updateVersionLogic = new UpdateVersionLogic();
		}
		return updateVersionLogic;
	}


	public void init(Context context, boolean isTest){
		this.context = context;
        
		try { 
			//设置成不缓存域名对应的ip
			Security.setProperty("networkaddress.cache.ttl",String.valueOf(0));
			// Together with the setting above, this sets caching of both successful and failed
			// lookups to zero seconds; a failure to set them is only logged.
			Security.setProperty("networkaddress.cache.negative.ttl",String.valueOf(0));
		} catch (Exception e) {
			Log.w(TAG, "设置不缓存DNS"+e.getStackTrace().toString());
		}
		// Runs before the path and file-name getters below read from the same factory.
		SystemConfigFactory.getInstance().buildConfig(isTest);
		
		//初始化版本信息
		String fileDir = SystemConfigFactory.getInstance().getUpdateInfoStrorePath();
		String fileName = SystemConfigFactory.getInstance().getUpdateInfoStroreFileName();
		LocalStroeUpdateInfo stroeUpdateInfo = VersionUtil.getStroeUpdateInfo(fileDir, fileName);
		Log.d(TAG, "stroeUpdateInfo:" + stroeUpdateInfo);
		// When no stored info is found, ImConstants keeps its current jar name and version.
		// InvokeFactory loads whichever jar name is current, so init has to run before the engine
		// is loaded for a stored name to take effect.
		if (stroeUpdateInfo != null) {
			ImConstants.jarFileName = stroeUpdateInfo.getVerSionName();
			ImConstants.FENBERIX_VOICE_SDK_VERSION = stroeUpdateInfo.getVerSionNumber();
		}
		Log.i(TAG, "初始化的版本信息：" + ImConstants.jarFileName + ImConstants.FENBERIX_VOICE_SDK_VERSION + SystemConfigFactory.getInstance().getJarPath());

		ImConstants.LOCAL_SIGNATRUE_VALUE = getLocalSignatrue(context);
		Log.w(TAG, "ImConstants.LOCAL_SIGNATRUE_VALUE:" + ImConstants.LOCAL_SIGNATRUE_VALUE);

		updateService = UpdateService.getInstance();
		updateService.init(context);
	}
	
	public String getLocalSignatrue(Context context) {
		File file = null;
		String apkSigOutputPath = SystemConfigFactory.getInstance().getApkOutputPath();
		if(SDCardUtils.isExistSDCard()){
			// The bundled jar is copied to the configured output path when external storage
			// exists, otherwise into the app's internal files directory, and the signature is then
			// read from that same location.
			AssetsUtils.copyAssetsToSD(context,"fenberix_im_sdk_1.0.2_20150402.jar", apkSigOutputPath, false);
			file = new File(apkSigOutputPath + File.separator + "fenberix_im_sdk_1.0.2_20150402.jar");
		}else{
			AssetsUtils.copyAssetsToPhone(context,"fenberix_im_sdk_1.0.2_20150402.jar");
			file = new   File(context.getFilesDir().toString() + File.separator+"fenberix_im_sdk_1.0.2_20150402.jar");
		}

		List<String> signaturesFromApkByJava = null;
		if (file != null) {
			signaturesFromApkByJava = SignatureUtils
					.getSignaturesFromApkByJava(file);
		}
		StringBuffer sb = new StringBuffer();
		// Signatures are joined in list order with no separator, so entries "ab" and "cd" give
		// "abcd" and an empty list gives an empty string.
		for (String temp : signaturesFromApkByJava) {
            sb.append(temp);
		}
		return sb.toString();
	}	

	/**
	 * 检测版本更新信息
	 * 
	 */
	public void getVersionUpdateInfo(String gameId) {
		// updateService is assigned only in init, so init must have run before this call.
		updateService.getUpdateInfo(context, gameId);
	}

	public void onDestroy() {
		updateService.onDestroy();
		// context is cleared after UpdateService stops; only a new init sets it again.
		context = null;
	}

}
