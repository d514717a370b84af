/*
 * Runs the SDK's startup update check and ends every decided path by posting an UpdateSuccessEvent
 * so initialisation can continue. The check goes through the singleton in order: init binds the
 * context, dialog and EventBus handlers, then getUpdateInfo posts a GetDownInfoReq, whose Async
 * handler calls the HTTP check. The GetDownInfoResp handler on the main thread compares the server
 * version with the stored one and either skips the update or posts a BeginToDownUpdateJarReq,
 * which triggers the download. The download response handler checks the file's location and
 * signature, then saves the new version info or deletes the file.
 */
package com.fenberix.im.sdk.lib.service;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.github.syvilia.android.im.util.Log;
import com.fenberix.im.sdk.lib.FenberixImSdk;
import com.fenberix.im.sdk.lib.config.SystemConfigFactory;
import com.fenberix.im.sdk.lib.constant.DownLoadResultEnum;
import com.fenberix.im.sdk.lib.constant.ImConstants;
import com.fenberix.im.sdk.lib.dynamicload.utils.JarUtils;
import com.fenberix.im.sdk.lib.logic.event.BeginToDownUpdateJarReq;
import com.fenberix.im.sdk.lib.logic.event.BeginToDownUpdateJarResp;
import com.fenberix.im.sdk.lib.logic.event.GetDownInfoReq;
import com.fenberix.im.sdk.lib.logic.event.GetDownInfoResp;
import com.fenberix.im.sdk.lib.logic.event.UpdateSuccessEvent;
import com.fenberix.im.sdk.lib.logic.http.HttpUpdateDownLoadGetRequest;
import com.fenberix.im.sdk.lib.logic.http.HttpUpdateInfoPostRequest;
import com.fenberix.im.sdk.lib.logic.model.JsonReqRespObj;
import com.fenberix.im.sdk.lib.logic.model.JsonUpdateInfoRespObj;
import com.fenberix.im.sdk.lib.logic.model.LocalStroeUpdateInfo;
import com.fenberix.im.sdk.lib.logic.model.UpdateDownInfo;
import com.fenberix.im.sdk.lib.logic.model.UpdateDownReturnInfo;
import com.fenberix.im.sdk.lib.logic.model.UpdateInfoReq;
import com.fenberix.im.sdk.lib.logic.model.UpdateInfoResp;
import com.fenberix.im.sdk.lib.utils.PromptManager;
import com.fenberix.im.sdk.lib.utils.SignatureUtils;
import com.fenberix.im.sdk.lib.utils.StringUtils;
import com.fenberix.im.sdk.lib.utils.TelephonyUtil;
import com.fenberix.im.sdk.lib.utils.UUIDGenerator;
import com.fenberix.im.sdk.lib.utils.VersionUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 检测更新 Service
 * 
 */
public class UpdateService {

	private final String TAG = UpdateService.class.getSimpleName(); // 输出日志TAG

	/**
	 * Created when the class loads, so getInstance hands out this one shared object.
	 */
	private static UpdateService updateService = new UpdateService(); // 单例类

	/**
	 * Set by init and cleared by onDestroy; the update dialog, the recreated progress dialog and
	 * the download-error toasts all use it.
	 */
	public Context context; // 上下文
	private ProgressDialog progressDialog; // 进度框
	/**
	 * Written by the GetDownInfoResp handler and read later by the confirm button's click
	 * listener, so the listener sends whatever value the field holds when the user taps.
	 */
	private UpdateDownReturnInfo updateDownReturnInfo = null;
	
	/**
	 * 私有化构造器，不允许外部通过new创建对象
	 */
	private UpdateService() {
	}

	/**
	 * 获取当前类Service实例方法
	 * 
	 * @return updateService 实例
	 */
	public static UpdateService getInstance() {
		if (updateService == null) {
			updateService = new UpdateService();
		}
		return updateService;
	}

	/**
	 * 初始化
	 * 
	 */
	public void init(Context context) {
		this.context = context;
		progressDialog = new ProgressDialog(context);

		// 注册监听
		EventBus.getDefault().unregister(this);
		// Each string is a handler-name prefix; with EventBus 2.x the suffix of the matching
		// method (Async or MainThread) picks the thread it runs on.
		EventBus.getDefault().register(this, "onGetDownInfoReq");
		EventBus.getDefault().register(this, "onGetDownInfoResp");
		EventBus.getDefault().register(this, "onBeginToDownUpdateJarReq");
		EventBus.getDefault().register(this, "onBeginToDownUpdateJarResp");
	}

	/**
	 * 检测升级请求
	 */
	public void getUpdateInfo(Context context, String gameId) {
		JsonReqRespObj jsonReqRespObj = new JsonReqRespObj();

		/* 构造下载请求对象内容 */
		UpdateDownInfo updateDownInfo = new UpdateDownInfo();

		// parseInt and parseByte throw NumberFormatException if these TelephonyUtil values are not
		// numeric, and the request is then never posted.
		updateDownInfo.setAppid(Integer.parseInt(TelephonyUtil.getSDKAppId()));
		updateDownInfo.setPhone_uuid(UUIDGenerator.getUUID());
		updateDownInfo.setTerminal_type(Byte.parseByte(TelephonyUtil.getOsType()));
		// The casts to short keep only the low 16 bits, so a version code above 32767 wraps to a
		// negative number.
		updateDownInfo.setTerminal_version((short) TelephonyUtil.getSystemVersionCode());
		updateDownInfo.setVersion((short) TelephonyUtil.getAppVersionCode());
		updateDownInfo.setCpu(Byte.parseByte(TelephonyUtil.getCpuType()));
		updateDownInfo.setManufacturer(TelephonyUtil.getManufacturer());
		updateDownInfo.setMobile_type(TelephonyUtil.getTelephonyModel());
		updateDownInfo.setImei(TelephonyUtil.getImei(context));
		updateDownInfo.setDisplay(TelephonyUtil.getDisplay(context));
		// A null or empty gameId leaves the field unset; any other value must parse as an integer.
		if (gameId != null && !gameId.equals("")) {
			updateDownInfo.setGameId(Integer.valueOf(gameId));
		}
		// 升级请求对象
		UpdateInfoReq updateInfoReq = new UpdateInfoReq();
		updateInfoReq.setxUpdateInfo(updateDownInfo);

		/* 构造json字符串, 并设置对象 */
		jsonReqRespObj.setCmd(100);
		jsonReqRespObj.setObj(updateInfoReq);

		// 内部参数设置完毕，post触发onGetUpdateInfo操作
		GetDownInfoReq getDownInfoReq = new GetDownInfoReq();
		getDownInfoReq.setJsonReqRespObj(jsonReqRespObj);
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setMessage("正在初始化...");
			progressDialog.setIndeterminate(true);
			// The "initialising" dialog is configured here but shown only when this flag is true.
			if (FenberixImSdk.isCloseProgressDialog) {
				progressDialog.show();
			}
		}

		// Posting hands the request to onGetDownInfoReqAsync off the main thread, so the network
		// call does not block the UI.
		EventBus.getDefault().post(getDownInfoReq);
	}

	/**
	 * 获取更新信息异步线程触发
	 * 
	 * @param req
	 */
	public void onGetDownInfoReqAsync(GetDownInfoReq req) {
		Log.i(TAG, "onGetDownInfoReqAsyncGetDownInfoReq");
		// A null event is ignored, and no response handler is triggered from here.
		if (req != null) {
			JsonReqRespObj jsonReqRespObj = req.getJsonReqRespObj();
			// 调用服务器接口获取配置信息
			HttpUpdateInfoPostRequest.checkUpdateInfo(jsonReqRespObj);
		}
	}

	/**
	 * 获取更新信息的对象响应事件
	 * 
	 * @param resp
	 */
	public void onGetDownInfoRespMainThread(GetDownInfoResp resp) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// ----------------判断结果状态是否成功---------------
		updateDownReturnInfo = null;

		Log.d(TAG, "onGetDownInfoRespMainThread : " + resp);

		// Calling equals on the constant means a null result counts as a failure instead of
		// throwing.
		if (ImConstants.RESULT_REQ_OK.equals(resp.getResult())) {
			Log.i(TAG, "onGetDownInfoRespMainThreadRESULT_OK");
			JsonUpdateInfoRespObj reJsonReqRespObj = resp.getJsonUpdateInfoRespObj();
			if (reJsonReqRespObj != null) {
				UpdateInfoResp updateInfoResp = reJsonReqRespObj.getOBJ();
				if (updateInfoResp != null) {
					updateDownReturnInfo = updateInfoResp.getxUpdateDown();
					if (updateDownReturnInfo != null)
						Log.e(TAG, updateDownReturnInfo.toString());
				}
			}
		} else {
			Log.e(TAG, "获取更新信息失败的情况处理：" + "Result:" + resp.getResult() + "Msg:" + resp.getMsg());
			// 获取更新信息失败，SDK直接初始化
			UpdateSuccessEvent updateSuccessEvent = new UpdateSuccessEvent();
			// A failed check does not block startup; the SDK carries on as if the update had
			// finished.
			EventBus.getDefault().post(updateSuccessEvent);

			return;
		}
		// The stored version number is the baseline, and 100 is used when nothing has been stored
		// yet. Example: the server sends 105 with no stored info, and 105 > 100 leads into the
		// update branch. With a stored 110 it falls to the jar-existence branch below.
		// getStroeUpdateInfo reads storage again on each call.
		if (updateDownReturnInfo != null
				&& updateDownReturnInfo.getVersion().intValue() > (getStroeUpdateInfo() != null ? getStroeUpdateInfo()
						.getVerSionNumber() : 100)) {
			// 此版本更新信息是否可用
				if (updateDownReturnInfo != null
					&& updateDownReturnInfo.getVersion().intValue() > (getStroeUpdateInfo() != null ? getStroeUpdateInfo()
							.getVerSionNumber() : 100)
					&& StringUtils.isNotEmpty(updateDownReturnInfo.getFile_url())) {

					// A force value of 1 downloads at once, with no prompt and no progress dialog.
					if (updateDownReturnInfo.getForce().intValue() == 1) {
						// 直接下载更新包
						BeginToDownUpdateJarReq beginToDownUpdateJarReq = new BeginToDownUpdateJarReq();
						beginToDownUpdateJarReq.setUpdateDownReturnInfo(updateDownReturnInfo);

						EventBus.getDefault().post(beginToDownUpdateJarReq);
					} else {
						// 弹出更新提示框
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("更新提示").setMessage("检测到IM有更新！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {

								// The dialog is rebuilt if onDestroy has already set it to null.
								if (progressDialog != null && !progressDialog.isShowing()) {
									progressDialog.setMessage("正在下载更新...");
									progressDialog.show();
								} else if (progressDialog == null) {
									progressDialog = new ProgressDialog(context);
									progressDialog.setMessage("正在下载更新...");
									progressDialog.show();
								}
								/************************* 开始下载升级包 ************************/
								BeginToDownUpdateJarReq beginToDownUpdateJarReq = new BeginToDownUpdateJarReq();
								beginToDownUpdateJarReq.setUpdateDownReturnInfo(updateDownReturnInfo);
								EventBus.getDefault().post(beginToDownUpdateJarReq);

							}
						});

						// Only force 0 gets a cancel button. Any other value leaves just the
						// confirm button, and because of setCancelable(false) the user must
						// download.
						switch (updateDownReturnInfo.getForce()) {
						case 0:
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {

									Log.i(TAG, "取消下载jarFileName:" + ImConstants.jarFileName + "jarOutputPath:"
											+ SystemConfigFactory.getInstance().getJarPath());
									// Cancelling skips the update and continues startup with the
									// current jar.
									UpdateSuccessEvent updateSuccessEvent = new UpdateSuccessEvent();
									EventBus.getDefault().post(updateSuccessEvent);
								}
							});
							break;
						}

						builder.setCancelable(false);
						builder.create();
						builder.show();
					}
				}else{
					//表示版本低，不用升级，直接初始化
					UpdateSuccessEvent updateSuccessEvent = new UpdateSuccessEvent();
					EventBus.getDefault().post(updateSuccessEvent);
				}

			}else{
				Log.i(TAG, "updateDownReturnInfo == null");
				// 此版本更新信息不可用,判断jar 是否存在
				Boolean isExitsJar = JarUtils.isJarExitsInSDCardorFileDir(ImConstants.jarFileName,
						SystemConfigFactory.getInstance().getJarPath());
				if (!isExitsJar) {
					Log.i(TAG, "!isExitsJar");
					// 如果不存在jar 则判断，缓存中升级信息是否可用

					LocalStroeUpdateInfo localStroeUpdateInfo = VersionUtil.getStroeUpdateInfo(SystemConfigFactory
							.getInstance().getUpdateInfoStrorePath(), SystemConfigFactory.getInstance()
							.getUpdateInfoStroreFileName());
					String downLoadJarUrl = null;
					int dynamicSdkVersion = 0;
					String dynamicSdkVersionName = null;
					if (localStroeUpdateInfo != null) {// 本地存储的升级信息
						downLoadJarUrl = localStroeUpdateInfo.getUpdateUrl();
						dynamicSdkVersion = localStroeUpdateInfo.getVerSionNumber();
						dynamicSdkVersionName = localStroeUpdateInfo.getVerSionName();
					}
					// All three stored fields must be usable (a non-empty URL and name and a
					// version above 0), otherwise startup continues without a jar download.
					if (StringUtils.isNotEmpty(downLoadJarUrl) && StringUtils.isNotEmpty(dynamicSdkVersionName)
							&& dynamicSdkVersion > 0) {
						Log.i(TAG, "!isExitsJar" + "downLoadJarUrl != null" + "下载jar");
						// 如果缓存中升级信息可用，则下载jar
						BeginToDownUpdateJarReq beginToDownUpdateJarReq = new BeginToDownUpdateJarReq();
						// A fresh return info is built from the stored values, so the download
						// handler reads the URL, version and file name from this object and not
						// from the server response.
						UpdateDownReturnInfo updateDownReturnInfo_isExitsJar = new UpdateDownReturnInfo();
						updateDownReturnInfo_isExitsJar.setFile_url(downLoadJarUrl);
						updateDownReturnInfo_isExitsJar.setVersion(dynamicSdkVersion);
						updateDownReturnInfo_isExitsJar.setFile_info(dynamicSdkVersionName);
						beginToDownUpdateJarReq.setUpdateDownReturnInfo(updateDownReturnInfo_isExitsJar);

						if (progressDialog != null && !progressDialog.isShowing()) {
							progressDialog.setMessage("正在下载更新...");
							progressDialog.show();
						} else if (progressDialog == null) {
							progressDialog = new ProgressDialog(context);
							progressDialog.setMessage("正在下载更新...");
							progressDialog.show();
						}

						EventBus.getDefault().post(beginToDownUpdateJarReq);

					} else {
						// 初始化
						Log.i(TAG, "isExitsJar" + "downLoadJarUrl == null" + "本地初始化");
						UpdateSuccessEvent updateSuccessEvent = new UpdateSuccessEvent();
						EventBus.getDefault().post(updateSuccessEvent);
					}

				} else {
					// jar 存在，直接初始化
					UpdateSuccessEvent updateSuccessEvent = new UpdateSuccessEvent();
					EventBus.getDefault().post(updateSuccessEvent);
					Log.i(TAG, "onUpdateRespInfoMainThread" + "updateDownInfo==null");
				}
			}
	}
	/**
	 * 异步触发开始下载更新的升级jar pkg
	 * 
	 * @param req
	 */
	public void onBeginToDownUpdateJarReqAsync(BeginToDownUpdateJarReq req) {
		Log.i(TAG, "onBeginToDownUpdateJarReqAsyncBeginToDownUpdateJarReq");
		// The event's own info object is used, not the field, so downloads from stored info work
		// too.
		UpdateDownReturnInfo updateDownReturnInfo = req.getUpdateDownReturnInfo();
		HttpUpdateDownLoadGetRequest.downloadUpdateVersion(updateDownReturnInfo);
	}

	/**
	 * 下载升级jar包主线程接收方法
	 * 
	 * @param resp
	 */
	public void onBeginToDownUpdateJarRespMainThread(BeginToDownUpdateJarResp resp) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		UpdateSuccessEvent updateSuccessEvent = new UpdateSuccessEvent();
		if(resp != null){
			// Every listed outcome posts UpdateSuccessEvent exactly once; a value that reaches
			// default posts nothing.
			switch (resp.getMsg()) {
			case DOWNLOAD_NETWORK_ERROR:
				Log.w(TAG, "BeginToDownUpdateJarRespDOWNLOAD_NETWORK_ERROR"
						+ ImConstants.getDownLoadMsgCache(DownLoadResultEnum.DOWNLOAD_NETWORK_ERROR.name()));
				PromptManager.showToastCenter(context,
						ImConstants.getDownLoadMsgCache(DownLoadResultEnum.DOWNLOAD_NETWORK_ERROR.name()));
				EventBus.getDefault().post(updateSuccessEvent);
				break;
			case OUT_RECONNECT_TIMES:

				Log.w(TAG, "BeginToDownUpdateJarRespOUT_RECONNECT_TIMES"
						+ ImConstants.getDownLoadMsgCache(DownLoadResultEnum.OUT_RECONNECT_TIMES.name()));
				PromptManager.showToastCenter(context,
						ImConstants.getDownLoadMsgCache(DownLoadResultEnum.OUT_RECONNECT_TIMES.name()));
				EventBus.getDefault().post(updateSuccessEvent);
				break;
			case DOWNLOAD_SUCCESS:
				// 版本下载成功，开始检测文件签名
				Log.i(TAG, "BeginToDownUpdateJarRespDOWNLOAD_SUCCESS");

				if (resp != null) {

					// This logs the field, which can differ from the resp object used below when
					// the download came from stored info.
					Log.i(TAG, "BeginToDownUpdateJarRespDOWNLOAD_SUCCESS" + String.valueOf(this.updateDownReturnInfo));
					UpdateDownReturnInfo updateDownReturnInfo = resp.getUpdateDownReturnInfo();

					// The file name the server gave in file_info is joined onto the jar directory
					// to find the downloaded file.
					String downFileName = updateDownReturnInfo.getFile_info();

					File jarDir = new File(SystemConfigFactory.getInstance().getJarPath() + File.separator);
					File file = new File(SystemConfigFactory.getInstance().getJarPath() + File.separator + downFileName);
					// The name is rejected if it resolves outside the jar directory. Example: with
					// jar path /data/jar and the name "../x.apk", the canonical path /data/x.apk
					// does not start with "/data/jar/".
					if (!isInsideDir(jarDir, file)) {
						Log.w(TAG, "DOWNLOAD_SUCCESS_APK文件名无效:" + downFileName);
						EventBus.getDefault().post(updateSuccessEvent);
						break;
					}
					List<String> signaturesFromApkByJava = SignatureUtils.getSignaturesFromApkByJava(file);
					StringBuffer sb = new StringBuffer();
					// The signatures are joined in the order they are returned, and the joined
					// string must match the stored value exactly.
					for (String signature : signaturesFromApkByJava) {
						sb.append(signature);
					}
					Log.w(TAG, "DOWNLOAD_SUCCESS_APK签名为:" + sb.toString());
					if (ImConstants.LOCAL_SIGNATRUE_VALUE != null
							&& ImConstants.LOCAL_SIGNATRUE_VALUE.equals(sb.toString())) {
						Log.w(TAG, "DOWNLOAD_SUCCESS_APK签名验证通过");
						// 表示签名通过，配置新升级信息信息
						LocalStroeUpdateInfo localStroeUpdateInfo = new LocalStroeUpdateInfo();
						localStroeUpdateInfo.setUpdateUrl(updateDownReturnInfo.getFile_url());
						localStroeUpdateInfo.setVerSionName(updateDownReturnInfo.getFile_info());
						// A null version keeps the current SDK version number, so a number is
						// always stored.
						localStroeUpdateInfo.setVerSionNumber(updateDownReturnInfo.getVersion() == null ? ImConstants.FENBERIX_VOICE_SDK_VERSION
								: updateDownReturnInfo.getVersion().intValue());
						VersionUtil.stroeUpdateInfo(SystemConfigFactory.getInstance().getUpdateInfoStroreFileName(),
								SystemConfigFactory.getInstance().getUpdateInfoStrorePath(), localStroeUpdateInfo);
						// The static settings are updated so that code reading them later uses the
						// new file name and version.
						ImConstants.jarFileName = updateDownReturnInfo.getFile_info();
						ImConstants.FENBERIX_VOICE_SDK_VERSION = updateDownReturnInfo.getVersion() == null ? ImConstants.FENBERIX_VOICE_SDK_VERSION
								: updateDownReturnInfo.getVersion().intValue();
						EventBus.getDefault().post(updateSuccessEvent);

					} else {
						// 表示签名不通过，升级包不可用，删除本apk
						Log.w(TAG, "DOWNLOAD_SUCCESS_APK签名验证不通过");
						if(file != null && file.exists()){
							// A file that fails verification is removed, and startup continues
							// with whatever was in use before.
							file.delete();
						}
						EventBus.getDefault().post(updateSuccessEvent);
					}
				}
				break;
			case DOWNLOAD_FAIL:
				Log.w(TAG, "BeginToDownUpdateJarRespDOWNLOAD_FAIL"
						+ ImConstants.getDownLoadMsgCache(DownLoadResultEnum.DOWNLOAD_FAIL.name()));
				PromptManager.showToastCenter(context,
						ImConstants.getDownLoadMsgCache(DownLoadResultEnum.DOWNLOAD_FAIL.name()));
				EventBus.getDefault().post(updateSuccessEvent);
				break;
			case NO_HAS_AVAILABLE_MEMORY:
				Log.w(TAG, "BeginToDownUpdateJarRespOUT_RECONNECT_TIMES"
						+ ImConstants.getDownLoadMsgCache(DownLoadResultEnum.NO_HAS_AVAILABLE_MEMORY.name()));
				PromptManager.showToastCenter(context,
						ImConstants.getDownLoadMsgCache(DownLoadResultEnum.NO_HAS_AVAILABLE_MEMORY.name()));
				EventBus.getDefault().post(updateSuccessEvent);
				break;
			default:
				break;
			}
		}else{
			// A null response still lets startup continue.
			EventBus.getDefault().post(updateSuccessEvent);
		}
	}
	
	/**
	 * 获取存储升级信息
	 * @return
	 */
	public LocalStroeUpdateInfo getStroeUpdateInfo(){
		// Reads the stored update info from the configured path and file name each time it is
		// called.
		return VersionUtil.getStroeUpdateInfo(SystemConfigFactory.getInstance().getUpdateInfoStrorePath(), SystemConfigFactory.getInstance()
				.getUpdateInfoStroreFileName());
		
	}

	/**
	 * 判断文件是否位于指定目录之下
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String dirPath = dir.getCanonicalPath();
			// The trailing separator stops a sibling directory such as /data/jar2 from passing the
			// prefix test for /data/jar.
			if (!dirPath.endsWith(File.separator)) {
				dirPath = dirPath + File.separator;
			}
			// Comparing canonical paths resolves "..", "." and symbolic links before the prefix
			// test.
			return file.getCanonicalPath().startsWith(dirPath);
		} catch (IOException e) {
			// If the path cannot be resolved, the file counts as outside the directory.
			return false;
		}
	}


	/**
	 * 自动释放资源
	 */
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// After this, init must run again to set the context and re-register the handlers before
		// another check.
		progressDialog = null;
		context = null;
		
		EventBus.getDefault().unregister(this);
		
	}

}
