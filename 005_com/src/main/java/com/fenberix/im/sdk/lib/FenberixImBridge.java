/*
 * Connects a Unity game to the Fenberix IM SDK and local voice services, and sends every result
 * back with UnitySendMessage to the Unity object named in SDKInit. Unity calls the public methods,
 * which either call FenberixImSdk directly or post numbered messages to myHandler so the work runs
 * on the main thread. SDK results come back through handleMessageEvent, only for the codes
 * registered in init, and are mostly serialized with Gson before being sent. Shared state includes
 * the reply target, the login profile in ttInfo and the channel login/logout flags. A caller must
 * get the instance first, then call SDKInit, before logging in or using recording or recognition.
 */
package com.fenberix.im.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.github.syvilia.android.im.util.Log;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.player.UnityPlayer;
import com.fenberix.im.sdk.lib.constant.LibMessageType;
import com.fenberix.im.sdk.lib.event.MessageEvent;
import com.fenberix.im.sdk.lib.event.MessageEventListener;
import com.fenberix.im.sdk.lib.event.MessageEventSource;
import com.fenberix.im.sdk.lib.event.RespInfo;
import com.fenberix.im.sdk.lib.json.MyHander;
import com.fenberix.im.sdk.lib.json.OperationAddAffirmInfo;
import com.fenberix.im.sdk.lib.json.OperationAddInfo;
import com.fenberix.im.sdk.lib.json.OperationInfo;
import com.fenberix.im.sdk.lib.json.ThirdBindInfo;
import com.fenberix.im.sdk.lib.json.UserOnLineState;
import com.fenberix.im.sdk.lib.logic.http.FileDownloadThread;
import com.fenberix.im.sdk.lib.logic.listener.OnDownloadListener;
import com.fenberix.im.sdk.lib.logic.model.UploadVoiceMsgResp;
import com.fenberix.im.sdk.lib.mode.AudioRecordResp;
import com.fenberix.im.sdk.lib.mode.ChannelMessageInfo;
import com.fenberix.im.sdk.lib.mode.CpTtInfo;
import com.fenberix.im.sdk.lib.mode.DelFriendNotify;
import com.fenberix.im.sdk.lib.mode.FriendAddAffirmNotify;
import com.fenberix.im.sdk.lib.mode.FriendNotify;
import com.fenberix.im.sdk.lib.mode.GameFriendinfo;
import com.fenberix.im.sdk.lib.mode.ImUserInfo;
import com.fenberix.im.sdk.lib.mode.MessageInfo;
import com.fenberix.im.sdk.lib.mode.OSMessageInfo;
import com.fenberix.im.sdk.lib.mode.RecognitionResp;
import com.fenberix.im.sdk.lib.mode.SessionInfo;
import com.fenberix.im.sdk.lib.recognition.ErrorUntils;
import com.fenberix.im.sdk.lib.recognition.OnVoiceStatusChangeListener;
import com.fenberix.im.sdk.lib.recognition.RecognitionVoiceManager;
import com.fenberix.im.sdk.lib.utils.FileUtil;
import com.fenberix.imsdk.media.voice.AudioAmrFilePlayService;
import com.fenberix.imsdk.media.voice.AudioAmrFileRecordService;
import com.fenberix.imsdk.media.voice.RecordOnCompleteListener;
import com.fenberix.imsdk.media.voice.VoicePlayCompletionListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 云娃IMSDK调用的C#桥接程序
 */
public class FenberixImBridge implements FenberixImInterFace, MessageEventListener {

	/**
	 * Lazily created single instance returned by getInstance; it is never reset to null in this
	 * class.
	 */
	private static FenberixImBridge fenberixImBridge = null;

	/**
	 * Root folder on external storage, built once when the class loads; voice_path below is where
	 * recordings are written and where downloaded voice files are cached.
	 */
	public final static String path = Environment.getExternalStorageDirectory().toString() + "/im_sdk_voice";
	public final static String voice_path = path + "/voice";

	/**
	 * Recognition callback given to the manager in setupVoiceRecognition; it turns each
	 * recognition outcome into a Unity message.
	 */
	private OnVoiceStatusChangeListener onVoiceStatusChangeListener;

	// 调试标识
	private boolean isTest = false;

	/**
	 * Stored by SDKInit and read by init on the main thread, so it must be set before message 100
	 * is handled.
	 */
	private String appId;

	/** Unity回调的项目名 */
	private String UnityRespProjectName;
	/**
	 * Filled on first use by getActivity. The world-message methods read this field directly, so
	 * it stays null until init or setupVoiceRecognition has called getActivity.
	 */
	private Activity activity;
	/**
	 * Main-thread handler created in onHandlerEvent. logout, SDKInit, releaseInstance and the
	 * three text-recognition calls dereference it with no null check.
	 */
	private Handler myHandler;
	
	/**
	 * Profile parsed in bindingLogin. A successful login reply copies its icon, level and VIP
	 * level into the user info, and logout clears it.
	 */
	private CpTtInfo ttInfo;

	/**
	 * Both limits are in milliseconds and are passed to every startAudioRecord call;
	 * setRecordTimeRules replaces them without any range check.
	 */
	private int record_minseconds = 1000;//默认语音最短时间
	private int record_maxseconds = 60000;//默认语音最长时间
	/**
	 * Pending-request flags set by loginChannel/logoutChannel and cleared when the next
	 * channel-mode reply arrives, so each request gets at most one Unity reply.
	 */
	private boolean loginChannel = false;
	private boolean logoutChannel = false;
	
	/** 录音服务 */
	private AudioAmrFileRecordService audioAmrFileRecordService;

	/**
	 * Created in init together with the record service, so every playback method does nothing
	 * until SDK init has run.
	 */
	private AudioAmrFilePlayService audioAmrFilePlayService;
	
	/**
	 * Built with the instance; the handler cases still check it for null before each recognition
	 * step.
	 */
	RecognitionVoiceManager mRecognitionVoiceManager = new RecognitionVoiceManager();
	
	/**
	 * Lazy check without locking; a second thread calling before the first assignment finishes
	 * could create a second instance and register it with EventBus too.
	 */
	public static FenberixImBridge getInstance() {
		if (fenberixImBridge == null) {
			fenberixImBridge = new FenberixImBridge();
		}
		return fenberixImBridge;
	}
	/**
	 * Caches UnityPlayer.currentActivity on the first call and keeps that reference afterwards,
	 * even if Unity later changes its current activity.
	 */
	private Activity getActivity() {
		if (activity == null) {
			activity = UnityPlayer.currentActivity;
		}
		return activity;
	}
	
	// 注册EventBus，并投递事件以便在主线程创建Handler
	public FenberixImBridge() {
		
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		// With EventBus 2 the second argument is a method-name prefix, so the posted MyHander is
		// delivered to onHandlerEvent in the posting thread, before this constructor returns. Any
		// earlier registration of this object is dropped first so it is never registered twice.
		EventBus.getDefault().register(this,"onHandlerEvent");
		// myHandler is therefore set before getInstance returns, so SDKInit, logout,
		// releaseInstance and the text-recognition calls may follow at once from Unity's thread.
		EventBus.getDefault().post(new MyHander());
	}
	public void onHandlerEvent(MyHander my){
		// The Handler binds to the main thread's Looper. Every message below therefore runs its
		// SDK, recording or recognition call on the main thread, whichever thread Unity called from.
		myHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 100 comes from SDKInit; init builds the voice services, registers the listeners
				// and starts the SDK, all on the main thread.
				case 100:
					init();
					break;
				case 101:
					FenberixImSdk.getInstance().logout();
					break;
				// 102 comes from releaseInstance and tears the SDK down; the listeners registered
				// in init and the voice services are left as they are.
				case 102:
					FenberixImSdk.getInstance().onDestroy();
					break;
				// 200 is posted by stopAudioRecord with a 500 ms delay, so recording stops half a
				// second after Unity asks.
				case 200:
					if (audioAmrFileRecordService != null) {
						audioAmrFileRecordService.stopRecord();
					}
					break;
					
				case 301:
					if(mRecognitionVoiceManager!=null){
						mRecognitionVoiceManager.startTextRecognize();
						// Unity is told recording is about to start right after startTextRecognize
						// returns, whether or not the manager actually began.
						UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWillStartTextRecognizeResp", "准备开始语音识别录音");
		            }
                    break;
                    
				case 302:
					if(mRecognitionVoiceManager!=null){
						mRecognitionVoiceManager.finishTextRecognize();
		            }
					break;
					
				case 303:
					if(mRecognitionVoiceManager!=null){
						mRecognitionVoiceManager.stopTextRecognize();
		            }
					break;
				default:
					break;
				}
			}
		};
		
				// Created only here, while the constructor posts the MyHander event, so every
				// setupVoiceRecognition call hands a listener to the recognition manager.
				onVoiceStatusChangeListener = new OnVoiceStatusChangeListener() {
                        @Override
						public void onRecognizeComplete(String voicePath, long voiceDuration, String txt) {
							
							// This constructor includes the recognized text; onRecordComplete
							// below builds the same response without text, for when recording has
							// ended but recognition is still pending.
							RecognitionResp mRecognitionResp = new RecognitionResp(txt,voicePath,voiceDuration);
							String msg = new Gson().toJson(mRecognitionResp);
							
							Log.i("imsdk", "识别完成："+msg);
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onDidFinishTextRecognizeResp", msg);
						}

						@Override
						public void onNetworkStatusChange(int status, Object data) {

							// All three status and error callbacks map the code through
							// ErrorUntils; when no message is found for a code, the event is only
							// logged and Unity hears nothing.
							String msg =  ErrorUntils.getErrorMsgs(status);
							if(msg!=null){
								UnityPlayer.UnitySendMessage(UnityRespProjectName, "onRecognitionErrorResp", msg);
							}else{
								Log.v("imsdk", "识别错误");
							}
						}

						@Override
						public void onRecordComplete(String voicePath, long voiceDuration) {
							RecognitionResp mRecognitionRecordEndResp = new RecognitionResp(voicePath,voiceDuration);
							String msg = new Gson().toJson(mRecognitionRecordEndResp);
							
							UnityPlayer.UnitySendMessage(UnityRespProjectName , "onWillFinishTextRecognizeResp", msg);
						}

						@Override
						public void onClientStatusChange(int status, Object data) {

							String msg =  ErrorUntils.getErrorMsgs(status);
							if(msg!=null){
								UnityPlayer.UnitySendMessage(UnityRespProjectName, "onRecognitionErrorResp", msg);
							}else{
								Log.v("imsdk", "识别错误");
							}
						}

						@Override
						public void onError(int errorType, int errorCode) {
						
							String msg =  ErrorUntils.getErrorMsgs(errorCode);
							if(msg!=null){
								UnityPlayer.UnitySendMessage(UnityRespProjectName, "onRecognitionErrorResp", msg);
							}else{
								Log.v("imsdk", "识别错误");
							}
						}
				};
		
	}
	// 将SDK事件转发给Unity
	@Override
	public void handleMessageEvent(MessageEvent event) {
		
		// Dispatches on the event's code. Success replies generally carry a typed body that is
		// cast and serialized; most failure replies send nothing, except where a branch sends a
		// failure value explicitly.
		RespInfo respinfo = event.getMessage();
		switch (event.getbCode()) {
					case LibMessageType.RESP_SDK_INITCOMPLETE:
						// Any result code other than success, whatever its value, is reported as
						// an init failure.
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "initCompleteResp", "初始化成功");
						} else {
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "initCompleteResp", "初始化失败");
						}
						break;

					case LibMessageType.MSG_AUTHRESP:
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {

							// The cast relies on the SDK putting an ImUserInfo in a successful
							// auth reply. When bindingLogin stored a profile, its icon, level and
							// VIP level replace the values in that object before it is serialized.
							ImUserInfo userinfo = (ImUserInfo) respinfo.getResultBody();
							if(ttInfo!=null){
								userinfo.setIconUrl(ttInfo.getIconUrl());
								userinfo.setUserLevel(ttInfo.getLevel());
								userinfo.setVipLevel(ttInfo.getVip());
							}
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLoginSuccessResp", new Gson().toJson(userinfo));
						} else {
							// On failure the body's toString is sent as the reason, so a null body
							// here throws out of this handler.
							String msg = respinfo.getResultBody().toString();
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLoginFailResp", msg);
						}
						break;

					case LibMessageType.MSG_REURN_OFFLINE:
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLogoutResp", "注销成功");
						}
						break;

					case LibMessageType.MSG_REURN_FRIEND_ONLINE_STATUS:
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {

							UserOnLineState friends = (UserOnLineState) respinfo.getResultBody();
							String msg = new Gson().toJson(friends);
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onFriendStatusNotify", msg);
						}
						break;

					case LibMessageType.MSG_REURN_SEND_P2P_MESSAGE:
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onP2PChatSendMsgResp", "0");
						} else {
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onP2PChatSendMsgResp", "1");
						}
						break;

					case LibMessageType.MSG_REURN_RECEIVE_P2P_MESSAGE:
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
							
							MessageInfo info = (MessageInfo) respinfo.getResultBody();
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onP2PMessageNotify", new Gson().toJson(info));
						}
						break;

					
					case LibMessageType.MSG_REURN_NOTIFY_ROOMTEXT:
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
					
							ChannelMessageInfo info = (ChannelMessageInfo) respinfo.getResultBody();
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWorldMessageNotify", new Gson().toJson(info));
						}
						break;

					case LibMessageType.MSG_REURN_SEACH_FRIENDS:
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
						    
							// Raw cast with no element check; Gson serializes whatever list the
							// SDK returned. A failed search sends "-1" instead of a list.
							List<GameFriendinfo> seachList = (List) respinfo.getResultBody();
							String msg = new Gson().toJson(seachList);
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onSearchFriendResp",msg);
						} else {
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onSearchFriendResp","-1");
						}
						break;

					case LibMessageType.MSG_REURN_RECOMMEND_FRIENDS:
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {

							List<GameFriendinfo> seachList = (List) respinfo.getResultBody();
							String msg = new Gson().toJson(seachList);
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onQueryRecomandFriendResp", msg);
						}
						break;

					case LibMessageType.MSG_REURN_OPER_ADD_FRIEND:

						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {

							OperationAddInfo addInfo = (OperationAddInfo) respinfo.getResultBody();
							
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onAddFriendResp", new Gson().toJson(addInfo));
						}
						break;

					case LibMessageType.MSG_REURN_OPER_ADD_AFFIRM_FRIEND:

						// 同意或拒绝好友请求的结果
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {

							OperationAddAffirmInfo affirmInfo = (OperationAddAffirmInfo) respinfo.getResultBody();
							
							// Only affirm value 2 counts as accepted and sends the operation id as
							// text; any other value is reported as a rejection, with the greet
							// text as the reason.
							if (affirmInfo.getAffirm() == 2) {
								
								UnityPlayer.UnitySendMessage(UnityRespProjectName, "onAcceptFriendResp","" + affirmInfo.getOperationid());
							} else {

								RejectFriend reinfo = new RejectFriend();
								reinfo.openId = "" + affirmInfo.getOperationid();
								reinfo.reason = affirmInfo.getGreet();
								String msg = new Gson().toJson(reinfo);
								UnityPlayer.UnitySendMessage(UnityRespProjectName,  "onRejectFriendResp", msg);
							}
						}
						break;

					// The only branch wrapped in try/catch: a wrong body type or a null body is
					// printed and Unity gets no delete reply.
					case LibMessageType.MSG_REURN_OPER_DEL_FRIEND:
						try {
							if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
								
								OperationInfo operation = (OperationInfo) respinfo.getResultBody();
								UnityPlayer.UnitySendMessage(UnityRespProjectName, "onDeleteFriendResp", operation.getOperationid() + "");
								

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;

					case LibMessageType.MSG_REURN_OPER_DEL_BLACKLIST:
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
							OperationInfo operation = (OperationInfo) respinfo.getResultBody();
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onDeleteBlackListResp", operation.getOpenid());
						}
						break;

					case LibMessageType.MSG_REURN_OPER_ADD_BLACKLIST:
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
							OperationInfo operation = (OperationInfo) respinfo.getResultBody();
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onAddBlackListResp", operation.getOpenid());
						}
						break;

					case LibMessageType.MSG_REURN_DELETEFRIEND_NOTIFY:
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
						    
							DelFriendNotify delNotify = (DelFriendNotify) respinfo.getResultBody();
				
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onRemoveFriendNotify", delNotify.getOpenId());
							
						}
						break;

					case LibMessageType.MSG_REURN_NOFITY_ADD_AFFIRM_FRIEND:
						//添加好友验证对方 通知
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {

							FriendAddAffirmNotify affirmNotify = (FriendAddAffirmNotify) respinfo.getResultBody();
							  
							// Affirm 0 means the other side rejected the request; any other value,
							// not just one specific code, is sent as agreement.
							if (affirmNotify.getAffirm() == 0) {

								UnityPlayer.UnitySendMessage(UnityRespProjectName, "onAddFriendRejectAffirmNotify",affirmNotify.getOpenId());
								
							} else {

								UnityPlayer.UnitySendMessage(UnityRespProjectName, "onAddFriendAgreeAffirmNotify",affirmNotify.getOpenId());
							}
						}
						break;

					case LibMessageType.MSG_REURN_NOTIF_ADD_FRIEND:
						
						//添加好友 通知
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {

							FriendNotify friends = (FriendNotify) respinfo.getResultBody();
							String msg = new Gson().toJson(friends);
							
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onAddFriendNotify", msg);
						}
						break;

					case LibMessageType.MSG_REURN_NOTIFY_PUSH_ROOMTEXT: {
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
							OSMessageInfo osMessage = (OSMessageInfo) respinfo.getResultBody();
							// Only the os_msg string is forwarded, not the whole object.
							String msg = osMessage.getOs_msg();
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onSystemMessageNotify", msg);
						}
						break;
					}
					
					case LibMessageType.MSG_UPDATE_LOGIN_USERINFO:
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {

							ImUserInfo userinfo = (ImUserInfo) respinfo.getResultBody();
							
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onUpdateLoginInfoResp", new Gson().toJson(userinfo));
						}
						break;
					case LibMessageType.MSG_REURN_QUERYTHIRDBINDINFO:
						ThirdBindInfo imUser;
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
							imUser = (ThirdBindInfo) respinfo.getResultBody();
							// A successful reply with neither fenberixId nor nickname is reported to
							// Unity as result 1, user not found, the same result a failed request
							// gets.
							if (imUser.getFenberixId() == null && imUser.getNickname() == null) {
								imUser.setResult(1);
								imUser.setMsg("查找的用户不存在！");
							} else {
								imUser.setResult(0);
								imUser.setMsg("");
							}
						} else {
							imUser = new ThirdBindInfo();
							imUser.setResult(1);
							imUser.setMsg(respinfo.getResultBody().toString());
						}
						String msg = new Gson().toJson(imUser);
						UnityPlayer.UnitySendMessage(UnityRespProjectName, "onQueryThirdBindInfo", msg);
						break;
					// One reply code serves both enter and exit. Whichever flags are set receive
					// the same result, "0" for success and "1" otherwise; if both are set, both
					// replies are sent, and if neither is set, nothing is sent.
					case LibMessageType.MSG_REURN_MODIFY_CHANNEL_MODE: // 进入或退出频道
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {
							if (loginChannel) {
								loginChannel = false;
								UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLoginChannelResp", "0");
							}
							if (logoutChannel) {
								logoutChannel = false;
								UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLogoutChannelResp", "0");
							}
							
							

						} else {
							
							if (loginChannel) {
								loginChannel = false;
								UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLoginChannelResp", "1");
							}
							
							if (logoutChannel) {
								logoutChannel = false;
								UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLogoutChannelResp", "1");
							}
							
						}
						break;
					// Unlike most branches, this one always replies: result 0 with the body's text
					// as the uploaded file URL, or result 1 with no URL.
					case LibMessageType.MSG_UPLOAD_FILE: { // 语音消息上传文件返回结果
						UploadVoiceMsgResp uploadResp = new UploadVoiceMsgResp();
						if (respinfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS) {

							uploadResp.setResult(0);
							uploadResp.setUploadFileUrl(respinfo.getResultBody().toString());
						} else {
							uploadResp.setResult(1);
						}
						String uploadRespMsg = new Gson().toJson(uploadResp);
						UnityPlayer.UnitySendMessage(UnityRespProjectName, "onUploadVoiceMessageResp", uploadRespMsg);
						break;
					}
					
					// Network status is forwarded as 1100 for connected (4) and 1300 for error (3).
					case LibMessageType.NOTIFY_NETWORK_ON_LINE: //网络状态OK
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onNetWorkStatusNotify", "1100");
						break;
					case LibMessageType.NOTIFY_NETWORK_OFF_LINE: //网络状态错误
							UnityPlayer.UnitySendMessage(UnityRespProjectName, "onNetWorkStatusNotify", "1300");
					break;
			// Registered codes that have no case here, such as the blacklist and binding replies,
			// end up in this branch and send nothing to Unity.
			default:
				break;
		}

	}
	/**
	 * Serialized by Gson through its fields, so the JSON keys Unity receives are openId and
	 * reason.
	 */
	private class RejectFriend {

		public String openId;
		public String reason;
	}
	/**
	 * Runs only on the main thread through message 100; the record and play services are replaced
	 * each time it runs.
	 */
	private void init() {
		
		// 初始化声音录制类
		audioAmrFileRecordService = new AudioAmrFileRecordService(getActivity());
		audioAmrFilePlayService = new AudioAmrFilePlayService();

		// Listeners are added before FenberixImSdk.init so the init result (10010) is caught. Only
		// codes registered here reach handleMessageEvent, so a new case above also needs its own
		// addLinstener line.
		MessageEventSource.getSingleton().addLinstener(LibMessageType.RESP_SDK_INITCOMPLETE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_AUTHRESP, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_SEND_P2P_MESSAGE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_BLACKLIST, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_RECEIVE_P2P_MESSAGE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_NOTIFY_ROOMTEXT, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_UPDATE_LOGIN_USERINFO, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_OPER_ADD_FRIEND, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_OPER_DEL_FRIEND, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_OPER_ADD_AFFIRM_FRIEND, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_SEACH_FRIENDS, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_RECOMMEND_FRIENDS, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_NOFITY_ADD_AFFIRM_FRIEND, this);

		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_DELETEFRIEND_NOTIFY, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_OPER_ADD_BLACKLIST, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_OPER_DEL_BLACKLIST, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_NOTIFY_PUSH_ROOMTEXT, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.BINDING_RESP, this);
		
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_QUERYTHIRDBINDINFO, this);
		
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_FRIEND_ONLINE_STATUS, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_NOTIF_ADD_FRIEND, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_OFFLINE, this);
		
		MessageEventSource.getSingleton().addLinstener(LibMessageType.NOTIFY_NETWORK_OFF_LINE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.NOTIFY_NETWORK_ON_LINE, this);

		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_MODIFY_CHANNEL_MODE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_UPLOAD_FILE, this);

		// Started last, so both voice services and all the listeners exist before the SDK can
		// report anything.
		FenberixImSdk.getInstance().init(getActivity(), appId, isTest);
	}

	/*** 注销 */
	@Override
	public void logout() {
		// ttInfo is cleared at once, while the SDK logout runs later on the main thread, so a
		// login reply handled in between is no longer given the profile overlay.
		myHandler.sendEmptyMessage(101);
		ttInfo = null;
	}
	
	/*** 获取普通好友列表 */
	@Override
	public void getFriendList() {
		
		// Runs on the caller's thread and replies at once with whatever list the SDK currently
		// holds, with no network round trip visible here; getBlacklist, getAffirmList,
		// getChatMessageList and getSessionList work the same way.
		List<GameFriendinfo> gameFriendinfo = FenberixImSdk.getInstance().getFrienList();
		String msg = new Gson().toJson(gameFriendinfo);
		UnityPlayer.UnitySendMessage(UnityRespProjectName, "getFriendListResp", msg);

	}

	/*** 获取黑名单列表 */
	@Override
	public void getBlacklist() {
		
		List<GameFriendinfo> gameFriendinfo = FenberixImSdk.getInstance().getBlacklist();
		String msg = new Gson().toJson(gameFriendinfo);
		UnityPlayer.UnitySendMessage(UnityRespProjectName, "getBlacklistResp", msg);
	}

	/*** 获取通知列表 */
	@Override
	public void getAffirmList() {
		
		List<FriendNotify> gameFriendinfo = FenberixImSdk.getInstance().getFriendNotify();
		String msg = new Gson().toJson(gameFriendinfo);
		UnityPlayer.UnitySendMessage(UnityRespProjectName, "getAffirmListResp", msg);
	}

	// 以下接口为unity sdk接口
	/**
	 * 初始化sdk
	 * 
	 * @param appId
	 *            应用id
	 * @param isTest
	 *            是否为测试环境
	 * @param UnityRespProjectName
	 *            unity项目名称,用于回调返回接口时调用
	 */
	@Override
	public void SDKInit(String appId, boolean isTest, String UnityRespProjectName) {
		// The reply target and settings are assigned before message 100 is posted, so init and
		// every later callback see them.
		this.UnityRespProjectName = UnityRespProjectName;
		Log.i("test", "初始化sdk....." + " UnityRespProjectName=" + UnityRespProjectName);
		this.appId = appId;
		this.isTest = isTest;
		myHandler.sendEmptyMessage(100);
	}

	/**
	 * 登陆云娃IM
	 * 
	 * @param tt
	 *            cp用户信息(json)
	 * @param gameServiceId
	 *            服务器id
	 * @param channel
	 *            连接的渠道标识组(json)
	 */
	@Override
	public void bindingLogin(String tt, String gameServiceId, String channel) {
		// tt is parsed without a guard, so malformed profile JSON throws back to the caller before
		// Binding runs. Malformed channel JSON is ignored and the empty list is kept; the raw tt
		// string, not the parsed object, goes to the SDK.
		Gson json = new Gson();
		ttInfo = json.fromJson(tt, CpTtInfo.class);
		List<String> channelList = new ArrayList<String>();
		try {
			channelList = json.fromJson(channel, new TypeToken<List<String>>(){}.getType());
		} catch (Exception e) {
		}
		FenberixImSdk.getInstance().Binding(tt,gameServiceId,channelList);
	}
	
	
	/**
	 * 发送点对点消息
	 * 
	 * @param OpenId
	 *            对方用户id
	 * @param Msg
	 *            发送内容
	 */
	@Override
	public void sendP2PTextMessage(String OpenId, String Msg) {
		FenberixImSdk.getInstance().sendP2PMessage(OpenId, Msg, "");
	}
	/**
	 * 发送点对点语音消息
	 * 
	 * @param OpenId
	 *            对方用户id
	 * @param voicePath
	 *            本地路径
	 * @param voiceDuration
	 *            语音时长
	 */
	@Override
	public void sendP2PVoiceMessage(String OpenId, String voicePath, int voiceDuration) {
		FenberixImSdk.getInstance().sendVoiceMessage(OpenId, voicePath, voiceDuration);
	}
	/**
	 * 发送世界消息
	 * 
	 * @param msg
	 *            发送内容
	 * @param wildCard
	 *            渠道标识
	 * @param Ext
	 *            扩展内容
	 */
	@Override
	public void sendWorldTextMessage(String msg, String wildCard, String Ext) {
		// The reply reflects only whether a network was available when sending, not a server
		// answer. Any exception inside, for example from a null wildCard or Ext, is turned into
		// reply "1".
		try {
			int channelId = 0;
			List<String> channList = FenberixImSdk.getInstance().getChannelList();
			// The channel id is the 1-based position of the last entry equal to wildCard, or 0 if
			// none matches: with the list ["world","guild"] and wildCard "guild", the id is 2.
			for (int i = 0; i < channList.size(); i++) {
				if (wildCard.equals(channList.get(i))) {// 有匹配的  渠道标识
					channelId = i + 1;
				}
			}
			// Any exception here, for example from a null wildCard or Ext, is printed, and Unity
			// gets the failure reply 1.
			FenberixImSdk.getInstance().sendChannelTxtMessage(msg, Ext.getBytes(), channelId, wildCard);
			// Reads the activity field rather than getActivity, so if the field is still null,
			// isNetWorkConnected returns false and Unity gets "1".
			if (isNetWorkConnected(activity)) {
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWorldChatSendMsgResp", "0");
			} else {
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWorldChatSendMsgResp", "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWorldChatSendMsgResp", "1");
		}
	}
	/**
	 * 发送世界语音消息
	 * 
	 * @param voicePath
	 *            本地路径
	 * @param voiceDuration
	 *            语音时长
	 * @param wildCard
	 *            渠道标识
	 */
	@Override
	public void sendWorldVoiceMessage(String voicePath, int voiceDuration, String wildCard, String Ext) {
		try {
			int channelId = 0;
			List<String> channList = FenberixImSdk.getInstance().getChannelList();
			for (int i = 0; i < channList.size(); i++) {
				if (wildCard.equals(channList.get(i))) {// 有匹配的  渠道标识
					channelId = i + 1;
				}
			}
			// The cast keeps only the low 8 bits of the id: 1 to 127 pass unchanged, while 128
			// would become -128.
			FenberixImSdk.getInstance().sendChannelViodMessage("0", voicePath, voiceDuration, (byte) channelId, wildCard, Ext);
			if (isNetWorkConnected(activity)) {
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWorldChatSendMsgResp", "0");
			} else {
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWorldChatSendMsgResp", "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWorldChatSendMsgResp", "1");
		}
	}
	
	/**
	 * 添加好友
	 * 
	 * @param OpenId
	 *            对方用户id
	 * @param Msg
	 *            描述
	 */
	@Override
	public void addFriend(String OpenId, String Msg) {
		FenberixImSdk.getInstance().addFriend(OpenId, Msg);
	}
	/**
	 * 删除好友
	 * 
	 * @param OpenId
	 *            对方用户id
	 */
	@Override
	public void deleteFriend(String OpenId) {
		FenberixImSdk.getInstance().deleteFriend(OpenId);
	}
	/**
	 * 同意添加对方为好友
	 * 
	 * @param OpenId
	 *            对方用户id
	 */
	@Override
	public void acceptFriendRequest(String OpenId) {
		FenberixImSdk.getInstance().addFriendConfirmAgreed(OpenId, "");
	}
	/**
	 * 忽略添加对方为好友
	 * 
	 * @param OpenId
	 *            对方用户id
	 */
	@Override
	public void rejectFriendRequest(String OpenId, String reason) {
		FenberixImSdk.getInstance().addFriendConfirmIgnore(OpenId, reason);
	}
	/**
	 * 搜索好友
	 * 
	 * @param keyword
	 *            搜索关键词
	 */
	@Override
	public void searchFriendRequest(String keyword, int startIndex, int num) {
		FenberixImSdk.getInstance().seachFriends(keyword);
	}
	/**
	 * 查询推荐好友
	 */
	@Override
	public void queryRecomandFriendRequest(int startIndex, int num) {
		FenberixImSdk.getInstance().getRecommendFriends();
	}
	/**
	 * 添加黑名单
	 * 
	 * @param OpenId
	 *            对方用户id
	 */
	@Override
	public void addBlacklist(String OpenId) {
		FenberixImSdk.getInstance().addBlacklist(OpenId);
	}
	/**
	 * 删除黑名单
	 * 
	 * @param OpenId
	 *            对方用户id
	 */
	@Override
	public void deleteBlacklist(String OpenId) {
		FenberixImSdk.getInstance().delBlacklist(OpenId);
	}
	
	
	/**
	 * 主动获取与好友的未读聊天记录
	 * 
	 * @param FriendOpenId
	 *            对方用户id
	 */
	@Override
	public void getChatMessageList(String FriendOpenId) {
		
		List<MessageInfo> msgList = FenberixImSdk.getInstance().getUnReadMessage(FriendOpenId);
		String msg = new Gson().toJson(msgList);
		UnityPlayer.UnitySendMessage(UnityRespProjectName, "onGetChatMessageListResp", msg);
	}
	/**
	 * 获取会话列表
	 */
	@Override
	public void getSessionList() {
		List<SessionInfo> gameFriendinfo = FenberixImSdk.getInstance().getSession();
		String msg = new Gson().toJson(gameFriendinfo);
		UnityPlayer.UnitySendMessage(UnityRespProjectName, "getSessionListResp", msg);
	}
	
	/*****
	 * 设置录音时长限制
	 * 
	 * @param minseconds
	 *            最小时长（单位：毫秒）
	 * @param maxseconds
	 *            最大时长（单位：毫秒）
	 */
	@Override
	public void setRecordTimeRules(int minseconds, int maxseconds) {
		this.record_minseconds = minseconds;
		this.record_maxseconds = maxseconds;
	}
	
	/** 开始录音 */
	@Override
	public void startAudioRecord() {
		// Runs on the caller's thread, unlike stopAudioRecord. Any recording in progress is
		// stopped first, then a new one starts under voice_path with the current time limits.
		// Nothing happens before init has created the service.
		if (audioAmrFileRecordService != null) {
			audioAmrFileRecordService.stopRecord();
			audioAmrFileRecordService.startRecord(voice_path, mRecordOnCompleteListener, record_minseconds, record_maxseconds);
		}
	}

	/** 停止录音 */
	@Override
	public void stopAudioRecord() {
		// The delayed message lets up to 500 ms of extra audio be captured after Unity's stop
		// request.
		if (myHandler != null) {
			myHandler.sendEmptyMessageDelayed(200, 500);
		}
	}

	/**
	 * The recording result goes to Unity as JSON with the file path and the duration narrowed to
	 * int.
	 */
	private RecordOnCompleteListener mRecordOnCompleteListener = new RecordOnCompleteListener() {
		
		@Override
		public void onComplete(byte[] voiceData, long voiceDuration, String filePath) {
			AudioRecordResp resp = new AudioRecordResp();
			resp.filePath = filePath;
			resp.voiceDurationTime = (int) voiceDuration;
			String msg = new Gson().toJson(resp);
			UnityPlayer.UnitySendMessage(UnityRespProjectName, "onRecordAudioFinishResp", msg);
		}

		@Override
		public void onMaxDuration() {
			
		}
	};
	
	/**
	 * 播放声音(根据本地声音路径)
	 * 
	 * @param filePath
	 *            路径
	 */
	@Override
	public void playAudioWithFilePath(String filePath) {
		
		// Works as a toggle: a call during playback only stops it and sends no reply; otherwise
		// playback starts, and Unity is told when it completes.
		if (audioAmrFilePlayService != null) {
			if (audioAmrFilePlayService.isPlaying()) {
				audioAmrFilePlayService.stopAudio();
			} else {
				audioAmrFilePlayService.playAudio(filePath, new VoicePlayCompletionListener() {

					@Override
					public void playCompletion() {
						
						UnityPlayer.UnitySendMessage(UnityRespProjectName, "onPlayAudioFinishResp", "播放完成");
					}

				});
			}
		}
	}
	/**
	 * 播放声音(根据下载链接)
	 * 
	 * @param url
	 *            链接地址
	 */
	@Override
	public void playAudioWithUrl(String url) {
		// Also a toggle, but stopping here sends onPlayAudioStopResp. Starting looks for a cached
		// copy under voice_path named from the URL plus ".amr" and plays it; otherwise the file is
		// downloaded to that path first.
		if (audioAmrFilePlayService != null) {
			if (audioAmrFilePlayService.isPlaying()) {
				audioAmrFilePlayService.stopAudio();
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onPlayAudioStopResp", "播放中断");
			} else {
				String f_name = FileUtil.getNewFileNameByUrl(url) + ".amr";
				String filePath = voice_path + "/" + f_name;
				File file = new File(filePath);
				if (file.exists()) {
					playAudioWithFilePath(filePath);
				} else {
					FileDownloadThread downThread = new FileDownloadThread("1", url, filePath, 
							new OnDownloadListener() {
						
								@Override
								public void onDownloadProgress(String fileId, int totalSize, int downloadedSize, int callback) {

								}
	
								@Override
								public void onDownloadFinished(int what, String fileId, final String name, int callback) {
										// Only outcome 1 plays the downloaded file; every other
										// outcome deletes the partial file, and Unity gets no
										// reply.
										switch (what) {
										case 1:
											audioAmrFilePlayService.playAudio(name, new VoicePlayCompletionListener() {

												@Override
												public void playCompletion() {
													
													UnityPlayer.UnitySendMessage(UnityRespProjectName, "onPlayAudioFinishResp", "播放完成");
												}

											});
											break;

										default:
											FileUtil.deleteDownloadFile(name);
											break;
										}
									
								}
							},
					0);
					
					downThread.start();
				}

			}
		}

	}
	@Override
	public void stopPlayAudio() {
		// Replies only when something was actually playing; if nothing is playing, Unity hears
		// nothing.
		if (audioAmrFilePlayService != null) {
			if (audioAmrFilePlayService.isPlaying()) {
				audioAmrFilePlayService.stopAudio();
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onStopPlayAudioResp", "停止播放成功");
			}
		}
	}
	@Override
	public void releaseInstance() {
		// Uses myHandler without a null check, like the other handler posts, relying on the
		// constructor having created it.
		myHandler.sendEmptyMessage(102);
	}
	@Override
	public void setupVoiceRecognition(int languageType, int outputType) {
		// Must run before the text-recognition calls so the manager holds the activity, the
		// options and the listener built in onHandlerEvent.
		mRecognitionVoiceManager.setupVoiceRecognition(getActivity(), languageType, outputType,onVoiceStatusChangeListener);
	}
	@Override
	public void startTextRecognize() {
		// Start, finish and stop are posted as 301, 302 and 303 so the manager is driven only from
		// the main thread, in the order Unity calls them.
		myHandler.sendEmptyMessage(301);	
	}
	
	@Override
	public void finishTextRecognize() {
		myHandler.sendEmptyMessage(302);
		
	}
	@Override
	public void stopTextRecognize() {
		myHandler.sendEmptyMessage(303);
		
	}
	@Override
	public void sendP2PVoiceTextRecognizeMessage(String friendOpenId,String voicePath, int voiceDuration,String TextRecognize) {
		FenberixImSdk.getInstance().sendVoiceAndTextMessage(friendOpenId, voicePath, voiceDuration, TextRecognize);
	}
	
	@Override
	public void sendWorldVoiceTextRecognizeMessage(String voicePath, int voiceDuration, String wildCard, String Ext,String TextRecognize) {
			// Same channel lookup as the other world-message methods, but without try/catch, so a
			// null wildCard throws to the caller and sends no reply.
			int channelId = 0;
			List<String> channList = FenberixImSdk.getInstance().getChannelList();
			for (int i = 0; i < channList.size(); i++) {
				if (wildCard.equals(channList.get(i))) {// 有匹配的  渠道标识
					channelId = i + 1;
				}
			}
			// A null Ext makes getBytes throw; the exception is swallowed, and null is passed on
			// as the extension bytes.
			byte[] ext = null;
			try {
				ext = Ext.getBytes();
			} catch (Exception e) {
			}
			FenberixImSdk.getInstance().sendChannelVoiceAndTextMessage(voicePath, voiceDuration, channelId, wildCard, ext,TextRecognize);

			if (isNetWorkConnected(activity)) {
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWorldChatSendMsgResp", "0");
			} else {
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWorldChatSendMsgResp", "1");
			}
	}

	/**
	 * Returns true only for a non-null context whose active network reports itself available; a
	 * null context or no active network gives false.
	 */
	public static boolean isNetWorkConnected(Context ctx) {
		if (ctx != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {	
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	@Override
	public void queryThirdBindInfo(String thirdOpenId) {
		FenberixImSdk.getInstance().QueryThirdBindInfo(thirdOpenId);
	}
	@Override
	public void loginChannel(int channelId, String wildcard) {
		// The flag is set before the request so the channel-mode reply in handleMessageEvent knows
		// to send onLoginChannelResp.
		loginChannel = true;
		FenberixImSdk.getInstance().loginChannel(channelId, wildcard);
	}
	@Override
	public void logoutChannel(int channelId, String wildcard) {
		logoutChannel = true;
		FenberixImSdk.getInstance().logoutChannel(channelId, wildcard);
	}
	
	/**
	 * 上传语音文件
	 * 
	 * @param filePath
	 *            文件本地路径
	 * @param fileRetainTimeType
	 *            保存期限
	 */
	@Override
	public void uploadVoiceMessage(String filePath, int fileRetainTimeType) {
		FenberixImSdk.getInstance().uploadVoiceMessage(filePath, fileRetainTimeType);
	}
	/**
	 * Malformed channel JSON is ignored and an empty list is sent to the SDK instead.
	 */
	@Override
	public void autoLogin(String gameServiceId, String channelList) {
		List<String> channels = new ArrayList<String>();
		try {
			Gson gson = new Gson();
			channels = gson.fromJson(channelList, new TypeToken<List<String>>(){}.getType());
		} catch (Exception e) {
		}
		
		FenberixImSdk.getInstance().autoLogin(gameServiceId, channels);
	}
}
