/*
 * Acts as the single public entry point of the IM SDK. Callers take the shared instance, call
 * init, and then drive login, friends, channels, chat, questions and answers, and voice; most of
 * these calls are forwarded to an ImSdkManager. That manager is created only in
 * onUpdateSuccessEventMainThread, after init has registered for the UpdateSuccessEvent and started
 * the version check, so forwarding methods find it null and do nothing until then. Server replies
 * come back through the myImChatHandler Handler, which parses JSON bodies with Gson, updates the
 * local DAOs and republishes each result as a MessageEvent carrying a RespInfo through
 * MessageEventSource. Static fields hold the context, the logged-in user and the voice paths, and
 * instance fields carry state from a request to its later reply.
 */
package com.fenberix.im.sdk.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Toast;

import com.github.syvilia.android.im.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fenberix.im.sdk.lib.config.SystemConfigFactory;
import com.fenberix.im.sdk.lib.constant.LibMessageType;
import com.fenberix.im.sdk.lib.event.MessageEvent;
import com.fenberix.im.sdk.lib.event.MessageEventSource;
import com.fenberix.im.sdk.lib.event.RespInfo;
import com.fenberix.im.sdk.lib.json.AddQuestion;
import com.fenberix.im.sdk.lib.json.ChannelRoomInfo;
import com.fenberix.im.sdk.lib.json.OpenInfo;
import com.fenberix.im.sdk.lib.json.OperationAddAffirmInfo;
import com.fenberix.im.sdk.lib.json.OperationAddInfo;
import com.fenberix.im.sdk.lib.json.OperationInfo;
import com.fenberix.im.sdk.lib.json.QueryUserInfo;
import com.fenberix.im.sdk.lib.json.QuestionVO;
import com.fenberix.im.sdk.lib.json.ThirdBindInfo;
import com.fenberix.im.sdk.lib.json.UserOnLineState;
import com.fenberix.im.sdk.lib.logic.ImSdkManager;
import com.fenberix.im.sdk.lib.logic.UpdateVersionLogic;
import com.fenberix.im.sdk.lib.logic.event.UpdateSuccessEvent;
import com.fenberix.im.sdk.lib.logic.http.FileDownloadThread;
import com.fenberix.im.sdk.lib.logic.listener.OnDownloadListener;
import com.fenberix.im.sdk.lib.logic.listener.OnMessageFilterListener;
import com.fenberix.im.sdk.lib.logic.model.BindCpUserInfoResp;
import com.fenberix.im.sdk.lib.mode.AudioRecordResp;
import com.fenberix.im.sdk.lib.mode.ChannelMessageInfo;
import com.fenberix.im.sdk.lib.mode.DelFriendNotify;
import com.fenberix.im.sdk.lib.mode.FriendAddAffirmNotify;
import com.fenberix.im.sdk.lib.mode.FriendNotify;
import com.fenberix.im.sdk.lib.mode.GameFriendinfo;
import com.fenberix.im.sdk.lib.mode.ImUserInfo;
import com.fenberix.im.sdk.lib.mode.MessageInfo;
import com.fenberix.im.sdk.lib.mode.OSMessageInfo;
import com.fenberix.im.sdk.lib.mode.SessionInfo;
import com.fenberix.im.sdk.lib.service.VioceService;
import com.fenberix.im.sdk.lib.utils.FileUtil;
import com.fenberix.im.sdk.lib.utils.KMPAlgorithm;
import com.fenberix.imsdk.db.ChatMessgeDao;
import com.fenberix.imsdk.db.DbOpenHelper;
import com.fenberix.imsdk.db.FriendNotifyDao;
import com.fenberix.imsdk.db.KeyWordDao;
import com.fenberix.imsdk.db.OSMessageDao;
import com.fenberix.imsdk.db.SessionDao;
import com.fenberix.imsdk.db.UserDao;
import com.fenberix.imsdk.media.voice.AudioAmrFilePlayService;
import com.fenberix.imsdk.media.voice.AudioAmrFileRecordService;
import com.fenberix.imsdk.media.voice.RecordOnCompleteListener;
import com.fenberix.imsdk.media.voice.VoicePlayCompletionListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务入口, 负责对整个服务对外发布的接口实现
 * 
 */
public class FenberixImSdk {

	public  static boolean isCloseProgressDialog = false ;

	/**
	 * Set by init and cleared by onDestroy. Every DAO lookup, the manifest check and the service
	 * start after login read it, so any method that touches storage needs init to have run on this
	 * process first.
	 */
	public static   Context context;
	/**
	 * Holds the openId from the latest successful MSG_AUTHRESP or MSG_UPDATE_LOGIN_USERINFO reply;
	 * logout clears userInfo but leaves this value in place.
	 */
	public static String login_uid;

	/**
	 * Logged-in user parsed from the login reply. executeAddfindsReqest reads its openId, nickname
	 * and icon to address the stored message, and logout sets it back to null.
	 */
	static ImUserInfo userInfo;
	/**
	 * The same flag is passed to the system config, to the update logic and to the ImSdkManager
	 * constructor, so all three use the same environment.
	 */
	static boolean isVerTest = false;  //是否测试版本， false 是正式， true是 测试版本

	public static boolean isDebugMode = false;
	
	/**
	 * Obtained in init. Its version check is what leads to the UpdateSuccessEvent that creates
	 * imSdkManager, and onDestroy shuts it down.
	 */
	private UpdateVersionLogic updateVersionLogic;

	/**
	 * Built once, when the class loads, from the external storage root; voice_path below defaults
	 * to a subfolder of it.
	 */
	public final  static String path = Environment.getExternalStorageDirectory()
			.toString() + "/im_sdk_voice";
	
	/**
	 * Directory for new recordings and for files downloaded by playAudioWithUrl. setVoiceSave_path
	 * replaces it for every later call, because the field is static.
	 */
	public static String voice_path = path + "/voice";

	/**
	 * Kept from init so that onUpdateSuccessEventMainThread can pass it to the ImSdkManager it
	 * builds later.
	 */
	private  String appId;

	/**
	 * Both audio services are created at the end of init. Before that, the record and play methods
	 * find them null and do nothing.
	 */
	private AudioAmrFileRecordService audioAmrFileRecordService;
	private AudioAmrFilePlayService audioAmrFilePlayService;

	/**
	 * 关键词过滤
	 */
	private List<String> keyList = null;

	/**
	 * 频道集合
	 */
	private   List<String> channelList = new ArrayList<String>();

	/**
	 * Set through setOnMessageFilterListener and called from the worker thread that filterKeyword
	 * starts, not from the main thread. When it is null, a match is still searched for but not
	 * reported.
	 */
	private OnMessageFilterListener onMessageFilterListener;

	/**
	 * Created lazily by getInstance and cleared by onDestroy. The next getInstance after onDestroy
	 * therefore returns a fresh object with no manager, DAO, listener or audio services until init
	 * runs again.
	 */
	private static FenberixImSdk instance;

	/**
	 * When true, incoming friend requests are stored as chat messages through
	 * executeAddfindsReqest rather than as friend notifications, and no notification event is sent
	 * for them.
	 */
	protected boolean savefriendsRequestsToMessage = false;
	/**
	 * Read only when a room text arrives. While it is true, the message is neither parsed,
	 * keyword-checked nor published.
	 */
	private  boolean shield_channel_message = false;//是否屏蔽频道消息
	/**
	 * While true, pushed background texts are dropped before parsing and nothing is written to
	 * OSMessageDao.
	 */
	private  boolean shield_osmsg_message = false;//是否屏蔽后台推送消息
	//是否支持语音转文字功能
	private boolean isSupportVoiceAndATxt = true; 

	
	/**
	 * Kills the app's own process whatever message it receives. readMetaDataFromService posts to
	 * it with a 3000 ms delay, which leaves the toast on screen before the process ends.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			android.os.Process.killProcess(android.os.Process.myPid());  
		}
	};

	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private FenberixImSdk() {

	}

	
	/**
	 * Must run before the rest of the API. It builds the config, turns on logging, checks the
	 * manifest, registers for the update event, starts the version check and creates the audio
	 * services, in that order. If init is called again, the instance is unregistered first so that
	 * EventBus does not hold it twice.
	 */
	public void init(Context context, final String appId,boolean ver_test) {

		FenberixImSdk.isVerTest = ver_test;		
		SystemConfigFactory.getInstance().buildConfig(ver_test);
		
		// Logging is switched on here for every build. setSdkLog can change the tag and the on/off
		// switch later, but only once the manager exists.
		Log.setEnabled(true);
		Log.setTag("im_sdk");
		Log.setPolicy(0);

		this.appId = appId;
		FenberixImSdk.context = context;
		// Runs after the context is stored, because the lookup and the toast both need it. If
		// VioceService is not declared, the process is ended three seconds later.
		readMetaDataFromService(context);

		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		// With EventBus 2, the method-name prefix "onUpdateSuccessEvent" plus the MainThread
		// suffix makes onUpdateSuccessEventMainThread run on the main thread when an
		// UpdateSuccessEvent is posted.
		EventBus.getDefault().register(this, "onUpdateSuccessEvent");

		updateVersionLogic = UpdateVersionLogic.getInstance();
		updateVersionLogic.init(context, ver_test);
		// imSdkManager stays null until an UpdateSuccessEvent arrives, so login or send calls made
		// right after init return without doing anything.
		updateVersionLogic.getVersionUpdateInfo(appId);

		// Created last, so the audio methods stay inactive if any earlier step in init throws.
		audioAmrFileRecordService = new AudioAmrFileRecordService(context);
		audioAmrFilePlayService = new AudioAmrFilePlayService();
	}


	//检查 VioceService 是否已在 AndroidManifest.xml 中配置
	private void readMetaDataFromService(Context context) {
		// getServiceInfo throws NameNotFoundException when the component is not declared; only
		// whether this lookup throws matters here.
		try {
			ComponentName cn = new ComponentName(context, VioceService.class);
			context.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e) {
			// The error goes to logcat and to a long toast, and then myHandler ends the process
			// after 3000 ms. The what value 3 has no effect, since that handler ignores the
			// message.
			e.printStackTrace();
			android.util.Log.e("system.err", "not found services 配置错误：AndroidManifest.xml 配置文件 缺少配置 services ---> com.fenberix.im.sdk.lib.service.VioceService 请配置后重试！！");
			Toast.makeText(context, "AndroidManifest.xml 配置文件 缺少配置 services ---> com.fenberix.im.sdk.lib.service.VioceService 请配置后重试！！", Toast.LENGTH_LONG).show();
			//退出app
			myHandler.sendEmptyMessageDelayed(3, 3000);
		}
	}

	/**
	 * 单例
	 * 
	 * @return
	 */
	public static FenberixImSdk getInstance() {

		if (instance == null) {
			instance = new FenberixImSdk();
		}

		return instance;
	}
	
	/**
	 * Returns the live list last passed to Binding, fenberixLogin or autoLogin, not a copy.
	 * getChatChannelLastHistory maps a wildcard to its 1-based position in this list.
	 */
	public List<String> getChannelList() {
		return channelList;
	}

	/**
	 * Handles an incoming private message on a new thread. It parses the message, drops it if the
	 * sender's session is shielded, unwraps question answers, starts the keyword check, stores the
	 * message, refreshes the sender's session with the new unread count and publishes
	 * MSG_REURN_RECEIVE_P2P_MESSAGE. notifyMessageEvent is therefore called from this worker
	 * thread, not from the handler thread.
	 */
	private void executeSaveMessage(final  String objson){
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					// The empty object is replaced by the parsed one. A malformed body ends the
					// thread in the outer catch, with nothing saved and no event.
					MessageInfo userPrivateMessage = new MessageInfo();
					Gson json = new Gson();
					userPrivateMessage = json.fromJson(objson,MessageInfo.class);

					// Only a shield state of 1 drops the message. Any error while reading the
					// state is ignored, and the message is kept.
					try {
						int shieldState = SessionDao.getInstance(context).getUserIsShieldStat(userPrivateMessage.getSender_id());
						if(shieldState==1){
							return;
						}
					} catch (Exception e) {
					}


					// For type 11, the stored and published body becomes the answer field of the
					// QuestionVO JSON. If that JSON is malformed, the raw body is kept.
					if(userPrivateMessage.getMessage_type() == 11){
						try {
							QuestionVO qv = json.fromJson(userPrivateMessage.getMessage_body(), QuestionVO.class);
							userPrivateMessage.setMessage_body(qv.answer);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}

					// The check runs on its own thread, so it never delays saving. It sees the
					// body after the answer unwrapping above.
					filterKeyword(userPrivateMessage.getMessage_body());
					// chatDao is created lazily and set to null on login and logout, so each place
					// that uses it rebuilds it against the database opened for the current user.
					if(chatDao==null){
						chatDao = new ChatMessgeDao(context);
					}
					chatDao.saveMessage(userPrivateMessage);
					// The unread count is queried after the save and stored in the session row.
					// The row is keyed by sender id, and addSessionInfo also receives the message
					// type.
					int unReaderNum = chatDao.getMessagesUnreadNum(userPrivateMessage.getSender_id());
					SessionInfo session = new SessionInfo(userPrivateMessage.getMsgId(),userPrivateMessage.getSender_id(),
							userPrivateMessage.getSend_time(),1,userPrivateMessage.getMessage_body(),unReaderNum, 0,userPrivateMessage.getMessage_type(),
							userPrivateMessage.getSender_name(),userPrivateMessage.getSender_head(),userPrivateMessage.getSender_userLv(),
							userPrivateMessage.getSender_vipLv(),0);
					SessionDao.getInstance(context).addSessionInfo(userPrivateMessage.getSender_id(),userPrivateMessage.getMessage_type(),session);


					// The Message only gathers what, arg1 and obj in the same shape the handler
					// uses; it is never sent to any Handler.
					Message msg = new Message();
					msg.what = LibMessageType.MSG_REURN_RECEIVE_P2P_MESSAGE;
					msg.arg1 = LibMessageType.RESP_CODE_SUCCESS;
					msg.obj= userPrivateMessage;

					RespInfo respinfo = new RespInfo();
					respinfo.setResultBody(msg.obj);
					respinfo.setResultCode(msg.arg1);		
					MessageEvent event = new MessageEvent(LibMessageType.MSG_REURN_RECEIVE_P2P_MESSAGE,respinfo);
					try {
						MessageEventSource.getSingleton().notifyMessageEvent(event);		    
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Turns a friend request into a chat message of type 3 from the requester to the logged-in
	 * user, with the greeting as its body. It then saves it, updates the requester's session and
	 * publishes it as a received P2P message. It runs on the calling thread and needs userInfo to
	 * be set, which a successful login provides.
	 */
	private void executeAddfindsReqest(final String objson){

		Gson json = new Gson();
		FriendNotify friendinfo = json.fromJson(objson,FriendNotify.class);

		String friendOpenId = friendinfo.getOpenId();
		// A request whose openId equals the logged-in user's is logged and dropped before anything
		// is stored.
		String loginOpenId = FenberixImSdk.userInfo.getOpenId();
		if(friendOpenId.equals(loginOpenId)){
			Log.d("executeAddfindsReqest is error finds = login id");
			return ;
		}

		friendinfo.setTime(System.currentTimeMillis());
		MessageInfo userPrivateMessage = new MessageInfo();

		userPrivateMessage.setReceiver_id(FenberixImSdk.userInfo.getOpenId());
		userPrivateMessage.setReceiver_name(FenberixImSdk.userInfo.getNickName());
		userPrivateMessage.setReceiver_head(FenberixImSdk.userInfo.getIconUrl());
		userPrivateMessage.setSend_time(System.currentTimeMillis());
		userPrivateMessage.setSender_id(friendinfo.getOpenId());
		userPrivateMessage.setSender_name(friendinfo.getNickName());
		userPrivateMessage.setSender_head(friendinfo.getIconUrl());
		userPrivateMessage.setMessage_body(friendinfo.getGreet());
		userPrivateMessage.setMessage_type(3);
		userPrivateMessage.setSender_userLv(friendinfo.getUserLevel());
		userPrivateMessage.setSender_vipLv(friendinfo.getVipLevel());
		userPrivateMessage.setExt1("0");
		userPrivateMessage.setReadState(0);

		if(chatDao==null){
			chatDao = new ChatMessgeDao(context);
		}
		chatDao.saveMessage(userPrivateMessage);
		int unReaderNum = chatDao.getMessagesUnreadNum(userPrivateMessage.getSender_id());
		SessionInfo session = new SessionInfo(userPrivateMessage.getMsgId(),userPrivateMessage.getSender_id(),
				userPrivateMessage.getSend_time(),1,userPrivateMessage.getMessage_body(),unReaderNum, 0,userPrivateMessage.getMessage_type(),
				userPrivateMessage.getSender_name(),userPrivateMessage.getSender_head(),userPrivateMessage.getSender_userLv(),
				userPrivateMessage.getSender_vipLv(),0);
		SessionDao.getInstance(context).addSessionInfo(userPrivateMessage.getSender_id(),userPrivateMessage.getMessage_type(),session);

		Message msg = new Message();
		msg.what = LibMessageType.MSG_REURN_RECEIVE_P2P_MESSAGE;
		msg.arg1 = LibMessageType.RESP_CODE_SUCCESS;
		msg.obj= userPrivateMessage;

		RespInfo respinfo = new RespInfo();
		respinfo.setResultBody(msg.obj);
		respinfo.setResultCode(msg.arg1);		
		MessageEvent event = new MessageEvent(LibMessageType.MSG_REURN_RECEIVE_P2P_MESSAGE,respinfo);
		try {
			MessageEventSource.getSingleton().notifyMessageEvent(event);		    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void qureyUserinfoHandler(Message msg){

		switch (msg.what) {			
		default:
			break;
		}

	}

	/**
	 * Polled by sendImageMessage. fromOpenIdGetFenberixId clears it, and the 1020 reply sets it
	 * once the id is cached.
	 */
	private  boolean getOpenIdTag = false;

	/**
	 * 缓存 openid 与 fenberixId
	 */
	private Map<String, Long> openidMap = new HashMap<String, Long>();

	/**
	 * Returns the cached numeric id for an openid, or 0 after asking the server for it. The caller
	 * is expected to wait on getOpenIdTag and call again. Example: the first call for "abc"
	 * returns 0 and sends getFenberixId; once the 1020 reply stores "abc" → 123 in openidMap, the
	 * second call returns 123.
	 */
	private Long fromOpenIdGetFenberixId(final String openid) {
		getOpenIdTag = false;
		Long fenberixId = openidMap.get(openid);
		if (fenberixId == null || fenberixId.equals("")) {		
			imSdkManager.getFenberixId(openid);
			fenberixId = 0L;
		}

		return fenberixId;
	}

	/**
	 * Receives the replies ImSdkManager posts, since it is handed to that manager's constructor.
	 * It uses the no-argument Handler constructor, so it runs on the looper of the thread that
	 * first called getInstance. Each case publishes a MessageEvent whose RespInfo starts as
	 * msg.obj and msg.arg1; where a case parses the body, that object or a failure code replaces
	 * them.
	 */
	private Handler myImChatHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			RespInfo respinfo = null;
			MessageEvent event = null;
			respinfo = new RespInfo();
			respinfo.setResultBody(msg.obj);
			respinfo.setResultCode(msg.arg1);

			switch (msg.what) {
			// Network status and offline notices are passed through with the raw body and result
			// code.
			case LibMessageType.NOTIFY_NETWORK_OFF_LINE:
				try {						
					event = new MessageEvent(LibMessageType.NOTIFY_NETWORK_OFF_LINE,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case LibMessageType.NOTIFY_NETWORK_ON_LINE: 
				try {						
					event = new MessageEvent(LibMessageType.NOTIFY_NETWORK_ON_LINE,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case LibMessageType.MSG_REURN_OFFLINE: 
				try {						
					event = new MessageEvent(LibMessageType.MSG_REURN_OFFLINE,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case LibMessageType.MSG_AUTHRESP: // IM登录接口返回

				Log.i("login","MSG_AUTHRESP repose");

				// On success, the JSON becomes the ImUserInfo that is stored and published. On a
				// parse error, the code becomes RESP_CODE_FAILURE and the raw string stays as the
				// body. A non-success reply is published unchanged.
				if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {
					Gson json = new Gson(); 		
					String objson = msg.obj.toString();
					try {
						ImUserInfo imUser = json.fromJson(objson, ImUserInfo.class);
						login_uid = imUser.getOpenId();
						// A helper opened since the last logout, and the chat DAO built on it, still hold the
						// previous user's file.
						DbOpenHelper.getInstance(context).closeDB();
						chatDao = null;
						FenberixImSdk.userInfo = imUser;
						msg.obj = imUser;
						respinfo.setResultBody(imUser);

						// Starts VioceService after login. If the openId is not a decimal long,
						// the service still starts, only without the fenberixId extra.
						if(FenberixImSdk.context != null&&FenberixImSdk.userInfo!=null){
							Intent intent = new Intent(FenberixImSdk.context,VioceService.class);
							try {
								Long fenberixId = Long.parseLong(FenberixImSdk.userInfo.getOpenId());
								intent.putExtra("fenberixId", fenberixId);
							} catch (Exception e) {
								e.printStackTrace();
							}
							FenberixImSdk.context.startService(intent);
						}	
					} catch (JsonSyntaxException e) {	
						msg.arg1=LibMessageType.RESP_CODE_FAILURE;
						respinfo.setResultCode(msg.arg1);
					}

				} 
				try {						
					event = new MessageEvent(LibMessageType.MSG_AUTHRESP,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}				
				break;

			case LibMessageType.MSG_REURN_FRIENDS_LIST:
				
				// Parsing and saving run on a new thread, off the handler thread.
				// MSG_REURN_FRIENDS_CHANGE is published afterwards even if parsing or saving
				// failed, and a non-success reply produces no event.
				if(msg.arg1==LibMessageType.RESP_CODE_SUCCESS) {

					final String objson = msg.obj.toString();
					new Thread(new Runnable() {

						@Override
						public void run() {						
							Gson json = new Gson(); 
							try {
								List<GameFriendinfo> friendinfoArray = json.fromJson(objson, new TypeToken<List<GameFriendinfo>>() {}.getType());
								UserDao.getInstance(context).saveContactList(friendinfoArray);							
							} catch (Exception e) {
								e.printStackTrace();
							}
							//更新UI
							try {
								// The fresh Message has a null obj and an arg1 of 0, so this
								// change event carries no body and a result code of 0.
								Message msg = new Message();
								RespInfo respinfo = new RespInfo();
								respinfo.setResultBody(msg.obj);
								respinfo.setResultCode(msg.arg1);
								MessageEvent event = new MessageEvent(LibMessageType.MSG_REURN_FRIENDS_CHANGE,respinfo);
								MessageEventSource.getSingleton().notifyMessageEvent(event);		    
							} catch (Exception e) {
							}
						}
					}).start();
				}
				 
				break;
			case LibMessageType.MSG_REURN_BLACKLIST:

				// Same flow as the friends list, but entries go through
				// saveBlackListToContactList, and the same MSG_REURN_FRIENDS_CHANGE event follows.
				if(msg.arg1==LibMessageType.RESP_CODE_SUCCESS) {

					final String objson = msg.obj.toString();
					new Thread(new Runnable() {

						@Override
						public void run() {						
							Gson json = new Gson(); 
							try {
								List<GameFriendinfo> friendinfoArray = json.fromJson(objson, new TypeToken<List<GameFriendinfo>>() {}.getType());
								UserDao.getInstance(context).saveBlackListToContactList(friendinfoArray);							
							} catch (Exception e) {
								e.printStackTrace();
							}
							//更新UI
							try {
								Message msg = new Message();
								RespInfo respinfo = new RespInfo();
								respinfo.setResultBody(msg.obj);
								respinfo.setResultCode(msg.arg1);
								MessageEvent event = new MessageEvent(LibMessageType.MSG_REURN_FRIENDS_CHANGE,respinfo);
								MessageEventSource.getSingleton().notifyMessageEvent(event);		    
							} catch (Exception e) {
							}
						}
					}).start();
				}
				break;
				

			case LibMessageType.MSG_REURN_FRIEND_ONLINE_STATUS:

				try{					

					Gson json = new Gson(); 
					// Updates the stored online state, then sends 1005 with the state. A parse or
					// database error drops the event without notice.
					UserOnLineState onlineState = json.fromJson(msg.obj.toString(), UserOnLineState.class);				
					UserDao.getInstance(context).updateContact(onlineState.getOpenId(),onlineState.getState());

					//更新UI
					respinfo.setResultBody(onlineState);
					MessageEvent event1 = new MessageEvent(LibMessageType.MSG_REURN_FRIEND_ONLINE_STATUS,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event1);

				}catch(Exception e){					
				}
				break;

			case LibMessageType.MSG_REURN_SEND_P2P_MESSAGE:
				try {						
					event = new MessageEvent(LibMessageType.MSG_REURN_SEND_P2P_MESSAGE,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}					
				break;
			// A non-success reply is dropped here with no event. On success, executeSaveMessage
			// handles the message on a worker thread and publishes the event itself.
			case LibMessageType.MSG_REURN_RECEIVE_P2P_MESSAGE: 
				if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {					
                   final  String objson = msg.obj.toString();
                   executeSaveMessage(objson);
				}	
				
				break;

			case LibMessageType.MSG_REURN_DELETEFRIEND:

				// Only the body is converted to GameFriendinfo. Unlike the DELETEFRIEND_NOTIFY and
				// OPER_DEL_FRIEND cases, no local contact or session is removed here.
				if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {
					String objson = msg.obj.toString();
					Gson json = new Gson(); 
					GameFriendinfo friendinfo = json.fromJson(objson,GameFriendinfo.class);
					msg.obj = friendinfo;
				}

				respinfo.setResultBody(msg.obj);
				respinfo.setResultCode(msg.arg1);		
				event = new MessageEvent(LibMessageType.MSG_REURN_DELETEFRIEND,respinfo);
				try {
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case LibMessageType.MSG_REURN_DELETEFRIEND_NOTIFY: // 删除好友

				// When the server reports that a friend removed the user, the contact, the session
				// and any pending friend request for that openId are deleted, and
				// MSG_REURN_FRIENDS_CHANGE is published. The notice itself is then published as
				// well, with a failure code if its JSON could not be parsed.
				if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {

					Gson json = new Gson(); 		
					String objson = msg.obj.toString();
					DelFriendNotify delNotify;
					try {
						delNotify = json.fromJson(objson, DelFriendNotify.class);
						msg.obj = delNotify;

						UserDao.getInstance(context).deleteContact(delNotify.getOpenId()+"");
						//删除会话
						SessionDao.getInstance(context).delSessionForUid(delNotify.getOpenId());
						FriendNotifyDao.getInstance(context).deleteONeNotify(delNotify.getOpenId());

						//更新UI
						respinfo.setResultBody(msg.obj);
						respinfo.setResultCode(msg.arg1);
						MessageEvent event1 = new MessageEvent(LibMessageType.MSG_REURN_FRIENDS_CHANGE,respinfo);
						try {
							MessageEventSource.getSingleton().notifyMessageEvent(event1);
						} catch (Exception e) {
						}

					} catch (JsonSyntaxException e) {
						msg.arg1 = LibMessageType.RESP_CODE_FAILURE;
						respinfo.setResultCode(msg.arg1);
					}
				}

				
				try {						
					event = new MessageEvent(LibMessageType.MSG_REURN_DELETEFRIEND_NOTIFY,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
				}


				break;

			// On success, the contact's blacklist flag is set to 1, and two events go out with the
			// same respinfo: FRIENDS_CHANGE first, then OPER_ADD_BLACKLIST. A non-success or
			// unparsable reply publishes nothing.
			case LibMessageType.MSG_REURN_OPER_ADD_BLACKLIST:

				if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {
					Gson json = new Gson(); 		
					String objson = msg.obj.toString();
					OperationInfo operation;
					try {
						operation = json.fromJson(objson, OperationInfo.class);
						msg.obj = operation;
						
						UserDao.getInstance(context).updateContactBlackList(operation.getOperationid()+"",1);

						respinfo.setResultBody(msg.obj);
						respinfo.setResultCode(msg.arg1);
						MessageEvent event1 = new MessageEvent(LibMessageType.MSG_REURN_FRIENDS_CHANGE,respinfo);
						try {
							MessageEventSource.getSingleton().notifyMessageEvent(event1);		    
						} catch (Exception e) {
						}

						event1 = new MessageEvent(LibMessageType.MSG_REURN_OPER_ADD_BLACKLIST,respinfo);
						try {
							MessageEventSource.getSingleton().notifyMessageEvent(event1);		    
						} catch (Exception e) {
						}


					} catch (JsonSyntaxException e) {
						msg.arg1 = LibMessageType.RESP_CODE_FAILURE;
					}
				}

				break;

			case LibMessageType.MSG_REURN_OPER_ADD_FRIEND:

				if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {
					String objson = msg.obj.toString();
					Gson json = new Gson(); 
					OperationAddInfo addInfo = json.fromJson(objson,OperationAddInfo.class);
					msg.obj = addInfo;
				}

				respinfo.setResultBody(msg.obj);
				respinfo.setResultCode(msg.arg1);		
				event = new MessageEvent(LibMessageType.MSG_REURN_OPER_ADD_FRIEND,respinfo);
				try {
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			// Leaving the blacklist deletes the contact row entirely rather than clearing its
			// flag. The two-event order, and the silence on failure, match the add case.
			case LibMessageType.MSG_REURN_OPER_DEL_BLACKLIST:
				if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {
					Gson json = new Gson(); 		
					String objson = msg.obj.toString();
					OperationInfo operation;
					try {
						operation = json.fromJson(objson, OperationInfo.class);
						msg.obj = operation;
						
						UserDao.getInstance(context).deleteContact(operation.getOperationid()+"");
						
						respinfo.setResultBody(msg.obj);
						respinfo.setResultCode(msg.arg1);
						MessageEvent event1 = new MessageEvent(LibMessageType.MSG_REURN_FRIENDS_CHANGE,respinfo);
						try {
							MessageEventSource.getSingleton().notifyMessageEvent(event1);		    
						} catch (Exception e) {
						}

						event1 = new MessageEvent(LibMessageType.MSG_REURN_OPER_DEL_BLACKLIST,respinfo);
						try {
							MessageEventSource.getSingleton().notifyMessageEvent(event1);		    
						} catch (Exception e) {
						}

					} catch (JsonSyntaxException e) {
						msg.arg1 = LibMessageType.RESP_CODE_FAILURE;
					}
				}
				break;

				
			// Contact and session are removed by operation id and the stored request by openid,
			// and FRIENDS_CHANGE is published on success. OPER_DEL_FRIEND is then published for
			// success and failure alike.
			case LibMessageType.MSG_REURN_OPER_DEL_FRIEND:
                if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {
                	Gson json = new Gson(); 		
					String objson = msg.obj.toString();
					OperationInfo operation;
					try {
						operation = json.fromJson(objson, OperationInfo.class);
						msg.obj = operation;
						UserDao.getInstance(context).deleteContact(operation.getOperationid()+"");
						SessionDao.getInstance(context).delSessionForUid(operation.getOperationid()+"");
						FriendNotifyDao.getInstance(context).deleteONeNotify(operation.getOpenid());

						//更新UI
						respinfo.setResultBody(msg.obj);
						respinfo.setResultCode(msg.arg1);
						MessageEvent event1 = new MessageEvent(LibMessageType.MSG_REURN_FRIENDS_CHANGE,respinfo);
						try {
							MessageEventSource.getSingleton().notifyMessageEvent(event1);
						} catch (Exception e) {
						}

					} catch (JsonSyntaxException e) {
						msg.arg1 = LibMessageType.RESP_CODE_FAILURE;
					}
					
				}

				respinfo.setResultBody(msg.obj);
				respinfo.setResultCode(msg.arg1);
				try {
					event = new MessageEvent(LibMessageType.MSG_REURN_OPER_DEL_FRIEND,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);
				} catch (Exception e) {
				}

				break;

			case LibMessageType.MSG_REURN_UP_VOICEMESSAGE:

					respinfo.setResultBody(msg.obj);
					respinfo.setResultCode(msg.arg1);
					event = new MessageEvent(LibMessageType.MSG_REURN_UP_VOICEMESSAGE,respinfo);
					try {
						MessageEventSource.getSingleton().notifyMessageEvent(event);		    
					} catch (Exception e) {
						e.printStackTrace();
					}

				break;

			case LibMessageType.MSG_REURN_UP_IMAGE_MESSAGE:

				try {						
					event = new MessageEvent(LibMessageType.MSG_REURN_UP_IMAGE_MESSAGE,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
				
			case LibMessageType.MSG_REURN_NOTIF_ADD_FRIEND: // 好友请求通知

				// With savefriendsRequestsToMessage set, the request becomes a chat message and
				// handleMessage returns at once, so no MSG_REURN_NOTIF_ADD_FRIEND event is sent.
				// Otherwise the request is saved in FriendNotifyDao and published. A non-success
				// reply produces no event.
				if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {

					final String objson = msg.obj.toString();
					if(isSavefriendsRequestsToMessage()){
						executeAddfindsReqest(objson);
						return ;
					}
					
					Gson json = new Gson(); 
					FriendNotify friendinfo = json.fromJson(objson,FriendNotify.class);
					FriendNotifyDao.getInstance(context).saveFriendNotify(friendinfo);
					
					respinfo.setResultBody(friendinfo);
					respinfo.setResultCode(msg.arg1);		
					event = new MessageEvent(LibMessageType.MSG_REURN_NOTIF_ADD_FRIEND,respinfo);
					try {
						MessageEventSource.getSingleton().notifyMessageEvent(event);		    
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				break;

			// On success, the pending request from that openid is removed from FriendNotifyDao.
			// The event is published whatever the result code.
			case LibMessageType.MSG_REURN_OPER_ADD_AFFIRM_FRIEND:
                if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {
                	String objson = msg.obj.toString();	
					Gson json = new Gson(); 
					OperationAddAffirmInfo affirmInfo = json.fromJson(objson,OperationAddAffirmInfo.class);
					msg.obj = affirmInfo;
					FriendNotifyDao.getInstance(context).deleteONeNotify(affirmInfo.getOpenid());
				}
				
				respinfo.setResultBody(msg.obj);
				respinfo.setResultCode(msg.arg1);		
				event = new MessageEvent(LibMessageType.MSG_REURN_OPER_ADD_AFFIRM_FRIEND,respinfo);
				try {
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;

			// Reply to getFenberixId. It caches the id and releases the wait in sendImageMessage.
			// arg1 is not checked.
			case 1020: {

				// A later reply for the same openid overwrites the cached id. Any thread waiting
				// in sendImageMessage wakes on its next 200 ms poll.
				Gson json = new Gson(); 
				OpenInfo open = json.fromJson(msg.obj.toString(), OpenInfo.class);
				openidMap.put(open.getO_id(), open.getY_id());
				getOpenIdTag = true;
				break;
			}

			// On success, a worker thread drops blacklisted users, converts the others to
			// GameFriendinfo and publishes the list with the success code. A parse or DAO error
			// inside it still publishes success, with whatever entries were collected before the
			// error.
			case LibMessageType.MSG_REURN_SEACH_FRIENDS: //获取好友推荐列表
				
				if(msg.arg1 == LibMessageType.RESP_CODE_SUCCESS){
					
					final String objson = msg.obj.toString();
					new Thread(new Runnable() {

						@Override
						public void run() {
							Gson json = new Gson();
							Message newMessage = new Message();
							newMessage.arg1 = LibMessageType.RESP_CODE_SUCCESS;
							List<GameFriendinfo> myRecommendList = new ArrayList<GameFriendinfo>(); 
							
							try {
								 List<QueryUserInfo> imUser = json.fromJson(objson, new TypeToken<List<QueryUserInfo>>(){}.getType());						
								 for (QueryUserInfo user : imUser) {
									// The numeric fenberixId is looked up as a string, and the
									// same string becomes the entry's openid.
									boolean isBlacklisted = UserDao.getInstance(context).queryIsBacklistById(user.getFenberixId()+"");
									if(!isBlacklisted){
										 GameFriendinfo gf = new GameFriendinfo();
										 gf.setIconUrl(user.getIconUrl());
										 gf.setOpenid(user.getFenberixId()+"");
										 gf.setUserid(user.getUserId()+"");
										 gf.setUserName(user.getNickname());
										 gf.setUserLevel(user.getLevel());
										 gf.setVipLevel(user.getVip());
										 gf.setExt(user.getExt());
										 myRecommendList.add(gf);
									}				
								}
								 
								newMessage.obj = myRecommendList;						 
							} catch (Exception e) {
							}
							
							newMessage.what = LibMessageType.MSG_REURN_SEACH_FRIENDS;								
							RespInfo respinfo = new RespInfo();
							respinfo.setResultBody(myRecommendList);
							respinfo.setResultCode(newMessage.arg1);		
							MessageEvent event1 = new MessageEvent(LibMessageType.MSG_REURN_SEACH_FRIENDS,respinfo);
							try {
								MessageEventSource.getSingleton().notifyMessageEvent(event1);		    
							} catch (Exception e) {
							}
						}
					}).start();
					// This break leaves the switch, so the direct publish below runs only for a
					// non-success reply, with its raw body and code.
					break;
				}

				event = new MessageEvent(LibMessageType.MSG_REURN_SEACH_FRIENDS,respinfo);
				try {
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case LibMessageType.MSG_REURN_NOFITY_ADD_AFFIRM_FRIEND: // 好友回复通知

				// The body becomes a FriendAddAffirmNotify on success; nothing is stored locally.
				// The event goes out whatever the result code.
				if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {
					Gson json = new Gson(); 		
					String objson = msg.obj.toString();
					FriendAddAffirmNotify affirmNotify = json.fromJson(objson,FriendAddAffirmNotify.class);
					msg.obj = affirmNotify;
					affirmNotify.getAffirm();
				}
				
				respinfo.setResultBody(msg.obj);
				respinfo.setResultCode(msg.arg1);		
				event = new MessageEvent(LibMessageType.MSG_REURN_NOFITY_ADD_AFFIRM_FRIEND,respinfo);
				try {
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			// The added friend is saved to contacts, and the reply is published as
			// MSG_REURN_FRIENDS_CHANGE rather than under its own type.
			case LibMessageType.MSG_REURN_ADD_FRIENDS:

				if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {
					String objson = msg.obj.toString();
					Gson json = new Gson(); 
					GameFriendinfo friendinfo = json.fromJson(objson,GameFriendinfo.class);
					msg.obj = friendinfo;
					UserDao.getInstance(context).saveContact(friendinfo);
				}

				respinfo.setResultBody(msg.obj);
				respinfo.setResultCode(msg.arg1);		
				event = new MessageEvent(LibMessageType.MSG_REURN_FRIENDS_CHANGE,respinfo);
				try {
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			// Same shape as the search case, but it drops users who are already friends. A failure
			// inside the worker publishes RESP_CODE_FAILURE with an empty-string body.
			case LibMessageType.MSG_REURN_RECOMMEND_FRIENDS:

				if(msg.arg1 == LibMessageType.RESP_CODE_SUCCESS){

					final String objson = msg.obj.toString();
					new Thread(new Runnable() {

						@Override
						public void run() {
							Gson json = new Gson();
							Message newMessage = new Message();
							try {
								List<QueryUserInfo> imUser = json.fromJson(objson, new TypeToken<List<QueryUserInfo>>(){}.getType());
								List<GameFriendinfo> myRecommendList = new ArrayList<GameFriendinfo>();
								for (QueryUserInfo user : imUser) {
									boolean isFriend = UserDao.getInstance(context).queryIsFriensById(user.getFenberixId()+"");
									if(!isFriend){
										GameFriendinfo gf = new GameFriendinfo();
										gf.setIconUrl(user.getIconUrl());
										gf.setOpenid(user.getFenberixId()+"");
										gf.setUserid(user.getUserId()+"");
										gf.setUserName(user.getNickname());
										gf.setUserLevel(user.getLevel());
										gf.setVipLevel(user.getVip());
										gf.setExt(user.getExt());
										myRecommendList.add(gf);
									}
								}
								newMessage.arg1 = LibMessageType.RESP_CODE_SUCCESS;
								newMessage.obj = myRecommendList;
							} catch (Exception e) {
								newMessage.arg1 = LibMessageType.RESP_CODE_FAILURE;
								newMessage.obj = "";
							}

							newMessage.what = LibMessageType.MSG_REURN_RECOMMEND_FRIENDS;
							RespInfo respinfo = new RespInfo();
							respinfo.setResultBody(newMessage.obj);
							respinfo.setResultCode(newMessage.arg1);
							MessageEvent event1 = new MessageEvent(LibMessageType.MSG_REURN_RECOMMEND_FRIENDS,respinfo);
							try {
								MessageEventSource.getSingleton().notifyMessageEvent(event1);
							} catch (Exception e) {
							}
						}
					}).start();
					break;
				}

				event = new MessageEvent(LibMessageType.MSG_REURN_RECOMMEND_FRIENDS,respinfo);
				try {
					MessageEventSource.getSingleton().notifyMessageEvent(event);
				} catch (Exception e) {
				}
				break;

			// No event is published for this reply type, and nothing is stored.
			case LibMessageType.MSG_REURN_LOGINROOM_RESP:

				if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {
					String objson = msg.obj.toString();
					Gson json = new Gson();
					ChannelRoomInfo info = json.fromJson(objson, ChannelRoomInfo.class);
				
				}
				break;
				
			// The body is cast to String, so ImSdkManager has to post it as a String for this
			// type. The keyword check runs in the background while the message is published.
			case LibMessageType.MSG_REURN_NOTIFY_ROOMTEXT: // 接收频道文本消息

				if(!shield_channel_message){
					String jsonStr = (String) msg.obj;
					Gson gson = new Gson();
					ChannelMessageInfo channelMessage = gson.fromJson(jsonStr, ChannelMessageInfo.class);							
					filterKeyword(channelMessage.getMessage_body());
					respinfo.setResultBody(channelMessage);
					respinfo.setResultCode(msg.arg1);		
					event = new MessageEvent(LibMessageType.MSG_REURN_NOTIFY_ROOMTEXT,respinfo);
					try {
						MessageEventSource.getSingleton().notifyMessageEvent(event);		    
					} catch (Exception e) {
					}
				}				
				break;
			case LibMessageType.MSG_REURN_NOTIFY_PUSH_ROOMTEXT://接收后台通知
				// A push is expected to look like "type|scope|text". Example: "0|2|hello" gives
				// type 0, scope 2 and the text hello, while "0|2|a|b" keeps only "a", because only
				// the first three parts are read.
				if(!shield_osmsg_message){
					String pushMessage = (String) msg.obj;

					int type=0; //默认值为0
					int scope=0; //默认值为0
					String message_str = "";

					if(pushMessage==null){
						break;
					}

					// Fewer than three parts, or a type or scope that is not numeric, drops the
					// push with only a log line and no event.
					String[] pushArray = pushMessage.split("\\|");
					if(pushArray.length < 3){
						Log.e("push message format error");
						break;
					}

					String pushType = pushArray[0];
					String pushScope = pushArray[1];
					String pushText = pushArray[2];

					try {
						if(pushType!=null){
							type = Integer.valueOf(pushType);
						}

						if(pushScope!=null){
							scope = Integer.valueOf(pushScope);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
						break;
					}

					if(pushText!=null){
						message_str = pushText;
					}

					// Only type 0 is saved to OSMessageDao and published. Other types are parsed
					// and then dropped.
					if(type==0){
						try {
							OSMessageInfo osMsg = new OSMessageInfo();
							osMsg.setOs_msg(message_str);
							osMsg.setOs_time(System.currentTimeMillis());
							osMsg.setOs_scope(scope);
							osMsg.setOs_msgType(type);
							OSMessageDao.getInstance(context).saveOSMessageInfo(osMsg);
							respinfo.setResultBody(osMsg);
							respinfo.setResultCode(msg.arg1);		
							event = new MessageEvent(LibMessageType.MSG_REURN_NOTIFY_PUSH_ROOMTEXT,respinfo);
							MessageEventSource.getSingleton().notifyMessageEvent(event);		    

						} catch (Exception e) {
							e.printStackTrace();
						}	
					}	
				}
				
				break;
			case LibMessageType.MSG_REURN_SEND_QUESTION:
				
				// On success, the server's question id is passed to executeSendQuestion, which
				// posts the stored question to the stored channel. The reply is then published
				// whatever its code.
				if(msg.arg1 == LibMessageType.RESP_CODE_SUCCESS){
				String objson = msg.obj.toString();
				AddQuestion question = new Gson().fromJson(objson,AddQuestion.class);
				msg.obj = question;
				if(question!=null){
					executeSendQuestion(question.getQuestionId());
				}
				}
				
				respinfo.setResultBody(msg.obj);
				respinfo.setResultCode(msg.arg1);		
				event = new MessageEvent(LibMessageType.MSG_REURN_SEND_QUESTION,respinfo);
				try {
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			case LibMessageType.MSG_REURN_SEND_ANSWER_MESSAGE: //采纳 发送服务器消息
				// On success, msg.obj has to be a Long answer id. It is combined with q_answer and
				// q_questionId from the last sendAnswer call and sent to q_receiverId as a
				// QuestionVO JSON message. A second sendAnswer before this reply arrives would
				// replace those values.
				if(msg.arg1 == LibMessageType.RESP_CODE_SUCCESS){
					Long answerId = (Long) msg.obj;
					QuestionVO qvo = new QuestionVO(q_answer, q_questionId, answerId);
					sendQuestionMessage(q_receiverId,new Gson().toJson(qvo));
				}
				
				respinfo.setResultBody(msg.obj);
				respinfo.setResultCode(msg.arg1);		
				event = new MessageEvent(LibMessageType.MSG_REURN_SEND_ANSWER_MESSAGE,respinfo);
				try {
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			case LibMessageType.MSG_REURN_ADOPTANSWER:
			
				try {
					event = new MessageEvent(LibMessageType.MSG_REURN_ADOPTANSWER,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			case LibMessageType.MSG_REURN_MODIFY_CHANNEL_MODE: //发送更新用户信息请求
				// The body is replaced by a fixed success or failure text, so listeners get no
				// server data for this reply.
				if(msg.arg1 == LibMessageType.RESP_CODE_SUCCESS){
					respinfo.setResultBody("操作成功");
				}else{
					respinfo.setResultBody("操作失败");
				}
				try {
					event = new MessageEvent(LibMessageType.MSG_REURN_MODIFY_CHANNEL_MODE,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case LibMessageType.BIND_CP_USERINFO_RESP: //发送第三方绑定请求
			
				try {
					// A parse error changes only the code to failure; the raw string stays as the
					// body and is still published.
					if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {

						Gson json = new Gson();
						String objson = msg.obj.toString();
						try {
							BindCpUserInfoResp bindResp = json.fromJson(objson, BindCpUserInfoResp.class);
							msg.obj = bindResp;
						} catch (JsonSyntaxException e) {
							msg.arg1 = LibMessageType.RESP_CODE_FAILURE;
						}
					}
					
					respinfo.setResultBody(msg.obj);
					respinfo.setResultCode(msg.arg1);		
					event = new MessageEvent(LibMessageType.BIND_CP_USERINFO_RESP,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);	
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
				
			case LibMessageType.MSG_UPDATE_LOGIN_USERINFO: //登录
				
				// Refreshes userInfo and login_uid without closing the database or starting
				// VioceService. A non-success or unparsable reply publishes nothing.
				if(msg.arg1 == LibMessageType.RESP_CODE_SUCCESS){
					Gson json = new Gson();
					String objson = msg.obj.toString();
					try {
						ImUserInfo imUser = json.fromJson(objson, ImUserInfo.class);
						login_uid = imUser.getOpenId();
						FenberixImSdk.userInfo = imUser;
						msg.obj = imUser;
						respinfo.setResultBody(msg.obj);		
						event = new MessageEvent(LibMessageType.MSG_UPDATE_LOGIN_USERINFO,respinfo);
						try {
							MessageEventSource.getSingleton().notifyMessageEvent(event);		    
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (JsonSyntaxException e) {
					}
				}

				break;
			case LibMessageType.MSG_REURN_CHANNEL_SEND_VOICEMESSAGE:

				event = new MessageEvent(LibMessageType.MSG_REURN_CHANNEL_SEND_VOICEMESSAGE,respinfo);
				Log.i("bdvoice", "dbsend ok->event" + event);
				try {
					MessageEventSource.getSingleton().notifyMessageEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case LibMessageType.MSG_REURN_QUERYTHIRDBINDINFO:

				// Only a successful, parsable reply is published; everything else is silent.
				if(msg.arg1 == LibMessageType.RESP_CODE_SUCCESS){
					Gson json = new Gson();
					String objson = msg.obj.toString();
					try {
						ThirdBindInfo bindInfo = json.fromJson(objson, ThirdBindInfo.class);
						msg.obj = bindInfo;
						respinfo.setResultBody(msg.obj);
						event = new MessageEvent(LibMessageType.MSG_REURN_QUERYTHIRDBINDINFO,respinfo);
						try {
							MessageEventSource.getSingleton().notifyMessageEvent(event);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (JsonSyntaxException e) {
					}
				}

				break;
			case LibMessageType.MSG_UPLOAD_FILE:

				try {					
					event = new MessageEvent(LibMessageType.MSG_UPLOAD_FILE,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			case LibMessageType.MSG_UPLOAD_IMAGE_FILE:

				try {
					event = new MessageEvent(LibMessageType.MSG_UPLOAD_IMAGE_FILE,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case LibMessageType.MSG_REURN_LOGOUTROOM_RESP:

				try {
					event = new MessageEvent(LibMessageType.MSG_REURN_LOGOUTROOM_RESP,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case LibMessageType.MSG_REURN_GETCHATCHANNELLASTHISTORY_RESP: //历史消息
				
				// Starting from an empty list means a failed reply publishes an empty list with
				// the failure code. On success the body must be a String holding a JSON array.
				List<ChannelMessageInfo> channelList = new ArrayList<ChannelMessageInfo>();
				if (msg.arg1 == LibMessageType.RESP_CODE_SUCCESS) {
					String respStr = (String)msg.obj;
					Gson gjson = new Gson();
					channelList = gjson.fromJson(respStr, new TypeToken<List<ChannelMessageInfo>>(){}.getType());																								
				}
				
				respinfo.setResultBody(channelList);
				respinfo.setResultCode(msg.arg1);		
				try {
					event = new MessageEvent(LibMessageType.MSG_REURN_GETCHATCHANNELLASTHISTORY_RESP,respinfo);
					MessageEventSource.getSingleton().notifyMessageEvent(event);		    
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			default:
				break;
			}

		}

	};

	/**
	 * 绑定请求
	 * @param tt
	 * @param gameServiceId
	 * @param channelList
	 */
	public void Binding(String tt, String gameServiceId, final List<String> channelList) {
		// A non-null channelList replaces the stored list and is sent as a JSON array; for
		// example, ["world","guild"] is sent as that exact text. With null, the stored list is
		// kept and an empty string is sent. Nothing happens before imSdkManager exists.
		if(imSdkManager!=null){		
			String channel_list ="";
			if(channelList!=null){
				this.channelList = channelList;
				try {
					channel_list = new Gson().toJson(channelList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			imSdkManager.binding(tt, gameServiceId, channel_list);
		}
	}

	/**
	 * 登录
	 * @param userName  用户名
	 * @param pwd	密码
	 * @param gameServiceId  游戏分区id
	 * @param channelList    游戏频道列表
	 */
	public void fenberixLogin(String userName, String pwd, String gameServiceId, List<String> channelList) {
		// Same channel handling as Binding: a non-null list is kept for getChatChannelLastHistory
		// and serialised with Gson. The login reply is handled by the MSG_AUTHRESP case.
		if(imSdkManager!=null){		
			String channel_list ="";
			if(channelList!=null){
				this.channelList = channelList;
				try {
					channel_list = new Gson().toJson(channelList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			imSdkManager.login(userName, pwd, gameServiceId,channel_list);
		}
	}

	/**
	 * 自动登录
	 * @param gameServiceId
	 * @param channelList
	 */
	public void autoLogin(final String gameServiceId, List<String> channelList) {
		// Same as fenberixLogin, but without a user name or password.
		if(imSdkManager!=null){		
			String channel_list ="";
			if(channelList!=null){
				this.channelList = channelList;
				try {
					channel_list = new Gson().toJson(channelList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			imSdkManager.autoLogin(gameServiceId,channel_list);
		}
	}

	/**
	 * 退出登录，清楚一些数据资料
	 */
	public void logout() {
		// Closes the shared database and drops chatDao and userInfo, so the next login starts on a
		// fresh helper and DAO. login_uid, the channel list and the manager are kept.
		if(imSdkManager!=null){
			imSdkManager.logout();
		}
		
		try {
			DbOpenHelper.getInstance(context).closeDB();
		} catch (Exception e) {
		}

		if(chatDao!=null){
			chatDao = null;
		}

		if(userInfo!=null){
			userInfo= null;
		}
	}

	public void QueryThirdBindInfo(String userid) {
		if(imSdkManager!=null){			
			imSdkManager.QueryThirdBindInfo(userid);
		}
	}
	
	/**
	 * 发送p2p消息
	 */
	public void sendP2PMessage(String receiverId, String data) {
		sendP2PMessage(receiverId, data, "");		
	}


	/**
	 * 发送p2p消息
	 */
	public void sendP2PMessage(String receiverId, String data, String ext) {
		

		// receiverId must be a decimal long. Anything else is logged, nothing is sent and no event
		// follows.
		if(imSdkManager!=null){
			try{	
				Long fenberixId = Long.parseLong(receiverId);
				imSdkManager.sendP2PMessage(fenberixId, data,ext);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
	}

	/*
	 *发送语音消息
	 */
	public void sendVoiceMessage(final String receiverId, final String filePath, final long voiceDuration) {

		// Sends on a new thread. A non-numeric id or any send error is swallowed, with no event.
		new Thread(new Runnable() {

			@Override
			public void run() {			

				if(imSdkManager!=null){
					try{	
						Long fenberixId = Long.parseLong(receiverId);
						imSdkManager.sendVoiceMessage(fenberixId,filePath, voiceDuration);
					}catch(Exception e){						
					}
				}		
			}
		}).start();
	}


	/**
	 * Errors thrown by the manager are swallowed, so the caller learns of a failure only through
	 * events.
	 */
	public void uploadVoiceMessage(String filePath,int fileRetainTimeType) {
		if(imSdkManager!=null){
			try {
				imSdkManager.uploadVoiceMessage(filePath,fileRetainTimeType);
			} catch (Exception e) {
			}
		}
	}


	/**
	 * 
	 * @param filePath  文件路径
	 * @param fileRetainTimeType 图片在服务器保留的时间类型
	 */
	public void uploadPictureWithFileData(String filePath,int fileRetainTimeType) {
		
		if(imSdkManager!=null){
			try {
				  imSdkManager.uploadPictureWithFileData(filePath,fileRetainTimeType);
			} catch (Exception e) {
			}
		}
		
	}
	
	/**
	 * 单独发送语音消息
	 */
	public void sendChannelVoiceMessage(final String filePath, final long voiceDuration, final int channelType, String wildcard, String ext) {
		// Both short forms pass "0" as the receiver id to the six-argument overload.
		sendChannelViodMessage("0", filePath, voiceDuration,channelType,wildcard,ext);
	}
	
	
	public void sendChannelViodMessage(final String filePath, final long voiceDuration, final int channelType, String wildcard, String ext){
		sendChannelViodMessage("0", filePath, voiceDuration,channelType,wildcard,ext);
	}

	/**
	 * 发送频道语音消息
	 * @param receiverId  接收者id
	 * @param filePath   路径
	 * @param voiceDuration 时间
	 * @param channelType 频道类型
	 * @param wildcard 频道通配符
	 * @param ext        扩展信息
	 */
	public void sendChannelViodMessage(String receiverId, final String filePath, final long voiceDuration, final int channelType, String wildcard, String ext){

		// A non-null ext is converted to bytes in the platform default charset. The manager is
		// given 0L as the receiver id.
		byte[] ext2 = null;
		if(imSdkManager!=null){
			try{	
				if(ext!=null){
					ext2=ext.getBytes();
				}				
				imSdkManager.sendChannelViodMessage(0L, filePath, voiceDuration,channelType,wildcard,ext2);
			}catch(Exception e){	
				e.printStackTrace();
			}
		}
	}


	/**
	 * 单独发送语音+文字消息
	 */
	public void sendVoiceAndTextMessage(String receiverId, final String filePath, final long voiceDuration,final String text) {
		// A non-numeric receiverId or any send error is dropped without a log line or an event.
		if(imSdkManager!=null){
			try{	
				Long userid = Long.parseLong(receiverId);
				imSdkManager.sendVoiceAndTextMessage(userid,filePath, voiceDuration,text);
			}catch(Exception e){					
			}
		}
	}
	
	
	
	/**
	 * 单独发送语音+文字消息
	 */
	public void sendChannelVoiceAndTextMessage(String filePath, final long voiceDuration, final int channelType, String wildcard, byte[] ext2, String text) {
		// Passes the receiver "0", which the overload parses to 0.
		sendChannelVoiceAndTextMessage("0",filePath, voiceDuration,channelType,wildcard,ext2,text);
	}

	/**
	 * 发送频道语音+文字消息
	 * @param receiverId  接收者id
	 * @param filePath   路径
	 * @param voiceDuration 时间
	 * @param channelType 频道类型
	 * @param wildcard 频道通配符
	 * @param ext2        扩展信息
	 * @param text        文字内容
	 */
	public void sendChannelVoiceAndTextMessage(String receiverId, String filePath, final long voiceDuration, final int channelType, String wildcard, byte[] ext2, String text) {
		if(imSdkManager!=null){
			try{	
				Long userid = Long.parseLong(receiverId);
				imSdkManager.sendChannelVoiceAndTextMessage(userid, filePath, voiceDuration,channelType,wildcard,ext2,text);
			}catch(Exception e){					
			}
		}
	}



	/**
	 *发送图片消息
	 */
	private void sendImageMessage(final String receiverId, final String filePath) {
		// On a new thread, resolves the receiver's openid to its numeric id, then sends the image.
		// Example: for an openid that is not cached yet, the first lookup returns 0; the loop then
		// sleeps in 200 ms steps until getOpenIdTag turns true, and the second lookup returns the
		// cached id.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Long fenberixId = fromOpenIdGetFenberixId(receiverId);
				if (fenberixId.equals(0L)) {
					do {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} while (!getOpenIdTag);
				}

				if(imSdkManager!=null){

					fenberixId = fromOpenIdGetFenberixId(receiverId);								
					imSdkManager.sendImageMessage(fenberixId, filePath);					
				}				
			}
		}).start();
	}

	/**
	 * Null until onUpdateSuccessEventMainThread builds it. onDestroy does not clear it. Request
	 * methods check it first and otherwise return without doing anything.
	 */
	private ImSdkManager imSdkManager;

	/**
	 * Built lazily by whichever method needs it first and set to null on login and logout. It is
	 * shared by the handler thread, the executeSaveMessage worker threads and callers of the chat
	 * methods.
	 */
	private ChatMessgeDao chatDao;

	public void seachFriends(String keyword) {
		if(imSdkManager!=null){			
			imSdkManager.seachFriends(keyword);
		}
	}

	/**
	 * Ids that are not numeric are logged, and nothing is sent.
	 */
	public void deleteFriend(String del_friend) {
		try {
			if(imSdkManager!=null){	
				Long id = Long.parseLong(del_friend);
				imSdkManager.deleteFriend(id,(byte)1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when the manager is missing or the id is not numeric. A null or empty id
	 * returns true without sending anything. Example: "42" sends a request and returns true, while
	 * "abc" returns false.
	 */
	public boolean addFriend(String op_userid, String greet) {

		boolean tag  = false;
		if(imSdkManager!=null){		

			if(op_userid !=null&&!op_userid.equals("")){
				try {
					Long id = Long.parseLong(op_userid);
					imSdkManager.addFriend(id, greet);				
				} catch (NumberFormatException e) {
					return tag;
				}
			}
			tag = true;
		}

		return tag;
	}

	/**
	 * These database reads do not need imSdkManager, only the context stored by init.
	 */
	public List<SessionInfo> getSession(){

		return SessionDao.getInstance(context).selectSessionList();
	}

	public boolean delSession(String uid){
		return SessionDao.getInstance(context).delSessionForUid(uid);
	}

	public List<MessageInfo> getUnReadMessage(String userid) {
		
		if(chatDao==null){
			chatDao = new ChatMessgeDao(context);
		}
			
		return chatDao.getUserUnreadMessagesList(userid);
	}

	public List<MessageInfo> getChatMessageList(String userid){
		if(chatDao==null){
			chatDao = new ChatMessgeDao(context);
		}
		return chatDao.getUserMessagesList(userid, false);
	}

	public void setMessageReaded(String uid){

		if(chatDao==null){
			chatDao = new ChatMessgeDao(context);
		}
		chatDao.setMessageReaded(uid);
	}

	/**
	 * Stores a message sent by the local user. When the receiver is non-null and differs from the
	 * sender, it also updates the receiver's session with the unread count, the receiver's name
	 * and head, and the sender's levels. A message with a null receiver, or addressed to oneself,
	 * is saved without a session update.
	 */
	public void saveUserMessage(MessageInfo userPrivateMessage){

		if(chatDao==null){
			chatDao = new ChatMessgeDao(context);
		}

		chatDao.saveMessage(userPrivateMessage);
		//保存会话
		if(userPrivateMessage.getReceiver_id()!=null&&!userPrivateMessage.getReceiver_id().equals(userPrivateMessage.getSender_id())){
			int unReaderNum = chatDao.getMessagesUnreadNum(userPrivateMessage.getReceiver_id());
			SessionInfo session = new SessionInfo();
			session.setSid(userPrivateMessage.getMsgId());
			session.setObjectId(userPrivateMessage.getReceiver_id());
			session.setLastHandleTime(userPrivateMessage.getSend_time());
			session.setObjectType(1);
			session.setLastMessage(userPrivateMessage.getMessage_body());
			session.setUnReadNum(unReaderNum);
			session.setPicFlag(0);
			session.setMsgType(userPrivateMessage.getMessage_type());
			session.setName(userPrivateMessage.getReceiver_name());
			session.setHeadUrl(userPrivateMessage.getReceiver_head());
			session.setUserLv(userPrivateMessage.getSender_userLv());
			session.setVipLv(userPrivateMessage.getSender_vipLv());
			session.setIsShield(0);
			SessionDao.getInstance(context).addSessionInfo(userPrivateMessage.getReceiver_id(), 1,session);
		}
	}
	
	/**
	 * 获取好友请求消息
	 * @return 返回 FriendNotify类型
	 */
	public List<FriendNotify> getFriendNotify(){
		return FriendNotifyDao.getInstance(context).getFriendNotifyList();
	}
	
	/**
	 * 主动删除一个好友请求信息
	 * @param id 要删除的好友请求的 id
	 */
	public void delteFriendRequests(int id){
		// After the delete, MSG_REURN_NOTIF_ADD_FRIEND is published with a null body and the
		// success code. This is the same event type a new request uses, but without a
		// FriendNotify.
		FriendNotifyDao.getInstance(context).deleteONeNotify(id);
		Message msg = new Message();
		msg.what = LibMessageType.MSG_REURN_NOTIF_ADD_FRIEND;
		msg.arg1 = LibMessageType.RESP_CODE_SUCCESS;
		
		RespInfo respinfo = new RespInfo();
		respinfo.setResultBody(msg.obj);
		respinfo.setResultCode(msg.arg1);		
		MessageEvent event = new MessageEvent(LibMessageType.MSG_REURN_NOTIF_ADD_FRIEND,respinfo);
		try {
			MessageEventSource.getSingleton().notifyMessageEvent(event);		    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同意好友的添加请求
	 */
	public void addFriendConfirmAgreed(String op_userid, String greet) {
		// Sends the confirmation with flag 2. An empty id is ignored, and a non-numeric one is
		// logged with nothing sent.
		if(imSdkManager!=null){
			if(op_userid !=null){
				try {
					if(!op_userid.equals("")){
						Long id = Long.parseLong(op_userid);
						imSdkManager.addFriendConfirm(id, (byte)2,greet);	
					}				
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}	
		}
	}

	/**
	 * 回绝添加好友请求
	 */
	public void addFriendConfirmIgnore(String op_userid, String greet) {
		// Sends the confirmation with flag 0 and removes the stored request at once, without
		// waiting for a reply. The id must be numeric, because the parse here is not wrapped in a
		// catch.
		if(imSdkManager!=null){			
			if(op_userid !=null&&!op_userid.equals("")){				
				Long id = Long.parseLong(op_userid);
				imSdkManager.addFriendConfirm(id, (byte)0,greet);
				FriendNotifyDao.getInstance(context).deleteONeNotify(op_userid);
			}					
		}
	}

	public List<GameFriendinfo> getFrienList() {	
		return UserDao.getInstance(context).getFrienList();
	}
	

	public GameFriendinfo queryFrienById(String id) {
		return UserDao.getInstance(context).queryFrienById(id);
	}
	
	public List<OSMessageInfo> getOSMessageInfoList(){	
		return OSMessageDao.getInstance(context).getOSMessageInfoList();				       
	}
	
	/**
	 * 获取推荐好友列表
	 */
	public void getRecommendFriends(){
		if(imSdkManager!=null){			
			imSdkManager.getRecommendFriends();
		}
	}

	/**
	 * 获取黑名单列表
	 */
	public List<GameFriendinfo> getBlacklist(){		
		return UserDao.getInstance(context).getBlackList();
	}

	/**
	 * 把一个用户添加到黑名单列表
	 */
	public void addBlacklist(String operid){
		// An empty or non-numeric id sends nothing; the blacklist change reaches local storage
		// only through the reply handler.
		try {
			if(imSdkManager!=null){
				if(operid !=null&&!operid.equals("")){
					Long id = Long.parseLong(operid);
					imSdkManager.addBlacklist(id);					
				}		
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除一个用户的黑名单操作
	 */
	public void delBlacklist(String operid){		
		try {
			if(imSdkManager!=null){
				if(operid !=null&&!operid.equals("")){
					Long id = Long.parseLong(operid);
					imSdkManager.delBlacklist(id);				
				}				
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}


	/**
	 * The channel is narrowed to a byte, so values above 127 wrap; for example, 200 becomes -56.
	 * The receiver id is 0L.
	 */
	public void sendChannelTxtMessage(String data,byte[] ext,int channel,String wildcard){
		if(imSdkManager!=null){
			imSdkManager.sendChannelTXTMessage(0L, data, ext, (byte)0,(byte)channel,wildcard);
		}
	}

	/**
	 * Pending question state: sendQuestionMessage(data, channel, wildcard) fills these fields, and
	 * executeSendQuestion reads them once the server returns the question id. Before any question
	 * is asked, they hold channel 1 and wildcard "0x001".
	 */
	private int mchannel = 1;
	private String mwildcard = "0x001";
	private String mquestion = null;
	/**
	 * The question goes to the server first; posting it to the channel waits for the
	 * MSG_REURN_SEND_QUESTION reply. The fields are updated only when the manager exists.
	 */
	void sendQuestionMessage(String data,int channel,String wildcard){

		if(imSdkManager!=null){
			imSdkManager.sendQuestionToServi(data);
			mchannel = channel;
			mwildcard = wildcard;
			mquestion = data;
		}	
	}

	/**
	 * Builds the channel text from the fixed prefix, the stored question and the id; for example,
	 * the question "why" with id 7 gives "@$#?:why:7". It is posted to the stored channel and
	 * wildcard with no ext.
	 */
	void executeSendQuestion(long questid){

		if(imSdkManager!=null){
			//发给服务器成功 在发给频道聊天
			String channelText = "@$#?:"+mquestion+":"+questid;
			imSdkManager.sendChannelTXTMessage(0L, channelText, null, (byte)0,(byte)mchannel,mwildcard);
		}	
	}


	/**
	 * 发送回答
	 * @param answer  回答内容
	 * @param questionId 发问问题问题ID
	 */
	private String q_answer,q_receiverId;
	/**
	 * These three fields hold the last sendAnswer call until MSG_REURN_SEND_ANSWER_MESSAGE arrives
	 * and builds the QuestionVO from them.
	 */
	private long q_questionId;
	/**
	 * Only the answer and the question id go to the server; the receiver id waits in q_receiverId
	 * for the reply.
	 */
	void sendAnswer(String receiverId, String answer, long questionId) {

		if(imSdkManager!=null){
			q_answer = answer;
			q_receiverId = receiverId;
			q_questionId = questionId;
			imSdkManager.sendAnswerToServi(answer,questionId); 
		}	
	}

	/**
	 * targetid is parsed as a decimal long. In the answer flow, data is the QuestionVO JSON built
	 * in the handler.
	 */
	void sendQuestionMessage(String targetid,String data){

		if(imSdkManager!=null){
			Long fenberixId = Long.parseLong(targetid);
			imSdkManager.sendQuestionMessage(fenberixId,data);	
		}		
	}

	void sendAdoptAnswer(long answerId){

		if(imSdkManager!=null){
			imSdkManager.sendAdoptAnswer(answerId);	
		}		
	}
  
	/**
	 * 退出 app 时候，释放资源
	 */
	public void onDestroy(){
		// Shuts down the manager, unregisters from EventBus, stops the update logic, closes the
		// database, and then clears the static context and instance. This object's DAO calls would
		// then pass a null context, so a new instance needs init before any further use.
		if(imSdkManager!=null){
			imSdkManager.onDestroy();
		}		
		EventBus.getDefault().unregister(this);
		if(updateVersionLogic!=null){
			updateVersionLogic.onDestroy();
		}
		
		try {
			DbOpenHelper.getInstance(context).closeDB();
		} catch (Exception e) {
		}
		context = null;
		instance = null;
	}
	
	
	/**
	 * 版本更新检查完成后创建 ImSdkManager 并分发初始化结果
	 * 
	 * @param event
	 */
	public void onUpdateSuccessEventMainThread(UpdateSuccessEvent event) {
		// Builds ImSdkManager with myImChatHandler, the stored appId and the test flag, then
		// publishes RESP_SDK_INITCOMPLETE with the success code. If construction or publishing
		// throws, the same event goes out with the failure code instead.
		Message msg  = new Message();
		msg.what = LibMessageType.RESP_SDK_INITCOMPLETE;

		try {		
			imSdkManager = new ImSdkManager(context, myImChatHandler, appId,isVerTest);
			// Pauses for 5*100 = 500 ms after the manager is built and before the init-complete
			// event is published.
			SystemClock.sleep(5*100);
			msg.arg1 = LibMessageType.RESP_CODE_SUCCESS;
			RespInfo respinfo = new RespInfo();
			respinfo.setResultBody(msg.obj);
			respinfo.setResultCode(msg.arg1);
			MessageEvent respEvent = new MessageEvent(LibMessageType.RESP_SDK_INITCOMPLETE,respinfo);
			MessageEventSource.getSingleton().notifyMessageEvent(respEvent);

		} catch (Exception e) {
			try {
				Log.e("IMSDK 初始化错误 。。。");
				msg.arg1 = LibMessageType.RESP_CODE_FAILURE;
				RespInfo respinfo = new RespInfo();
				respinfo.setResultBody(msg.obj);
				respinfo.setResultCode(msg.arg1);
				MessageEvent respEvent = new MessageEvent(LibMessageType.RESP_SDK_INITCOMPLETE,respinfo);
				MessageEventSource.getSingleton().notifyMessageEvent(respEvent);
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
				Log.e("分发事件 异常 。。。");
			}
		}

	}
	
	/**
	 * 刷新客户端的 昵称 等信息
	 */
	public void updateLoginUserInfo(){
		if(imSdkManager!=null){
			imSdkManager.updateLoginUserInfo();
		}
	}
	
	/**
	 * Maps channelWd to its 1-based position in the stored channel list, falling back to 1 when it
	 * is not found, and caps the page size at 100. Example: with the list ["world","guild"],
	 * "guild" gives channel 2, and a size of 150 is sent as 100.
	 */
	public void getChatChannelLastHistory(Long index,int qerySize,String channelWd){
		
		if(imSdkManager!=null){	
			int channel = 1;			
			List<String> channList = FenberixImSdk.getInstance().getChannelList();
			for (int i = 0; i < channList.size(); i++) {
				if(channelWd.equals(channList.get(i))){
					channel = i+1;
					break;
				}
			}
			if(qerySize>100){
				qerySize= 100;
			}
			imSdkManager.getChatChannelLastHistory(index, (long) qerySize, (byte)channel, channelWd);		
		}else{
			return;
		}
		
	}
	
    private void queryUserInfoListReq(List<Long> fenberixIds){
    	if(imSdkManager!=null){
    		
    		imSdkManager.queryUserInfoListReq(fenberixIds);
		}
    }
    
    
    
    /**
     * 频道操作，入频道，离开频， 支持动态切换
     * @param channelid 频道id
     * @param wildcard  频道连配符
     * @param model     操作模式，true 对应 1，false 对应 2
     */
    private void modifyChannel(int channelid,String wildcard,boolean model){
    	// true maps to mode 1 and false to mode 2. loginChannel sends mode 1 directly, while
    	// logoutChannel sends mode 0, a different value from modifyChannel with false.
    	int mode = model==true?1:2;  	
    	if(imSdkManager!=null){
    		imSdkManager.modifyChannel(channelid,wildcard,mode);
    	}
    }
    
    /**
     * 频道操作，入频道，离开频， 支持动态切换
     * @param channelid 频道id
     * @param wildcard  频道连配符
     * @param model     操作模式，true 对应 1，false 对应 2
     */
    public void modifyChannelModel(int channelid, String wildcard, boolean model){
    	modifyChannel(channelid, wildcard, model);
    }

    /**
	 * 重新登录 频道
	 * @param channelid 频道id
	 * @param wildcard  频道连配符
	 */
	public void  loginChannel(int channelid, String wildcard){		
		// Sends mode 1, the same value modifyChannelModel sends for true.
		if(imSdkManager!=null){
			imSdkManager.modifyChannel(channelid,wildcard,1);
		}		
	}

	/**
	 * 注销频道 
	 * @param channelid 频道id
	 * @param wildcard  频道连配符
	 */
	public void  logoutChannel(int channelid, String wildcard){		
		if(imSdkManager!=null){				
			imSdkManager.modifyChannel(channelid,wildcard,0);
		}		
	}
	
	/**
	 * 设置 日志信息tag 
	 * @param tag  日志关键字 
	 * @param isSetOut 是否输出日志  默认 true 输出
	 */
	public void setSdkLog(String tag,boolean isSetOut){
		// Changes the tag and switch, both here and in the manager, only once init has created it.
		// Earlier calls just log an error and keep the settings from init.
		if(imSdkManager!=null){
			Log.setTag(tag);
			Log.setEnabled(isSetOut);
			imSdkManager.setSdkLog(tag,isSetOut);
		}else{
			Log.e("sdk","not init ");
		}
	}
	
	public void setOnMessageFilterListener(OnMessageFilterListener onMessageFilterListener){
		this.onMessageFilterListener = onMessageFilterListener;
	}
	
	public void addMessageKeyWord(List<String> keys){
		KeyWordDao.getInstance(context).saveKeyList(keys);
		keyList = null; // read again by the next filterKeyword
	}
	
	/**
	 * 过滤内容
	 * @param msg
	 */
	private void filterKeyword(final String msg){
		// Each call starts its own thread, so reports arrive asynchronously. Any exception from
		// the keyword read or the match is swallowed in the catch.
		new Thread(new Runnable() {
			public void run() {
				try{
					// Keywords are read once and cached until addMessageKeyWord saves new ones.
					// Only the first match is reported.
					if(keyList==null){
						keyList=  KeyWordDao.getInstance(context).getKeyList();
					}
					for(String k:keyList){
						if(KMPAlgorithm.matchString(msg, k)){
							if(onMessageFilterListener!=null) {
								onMessageFilterListener.onKeywordFilterListener(k);
							}
							break;
						}
					}									
				}catch(Exception e){
					
				}
			}
		}).start();
	}

	public void setShield_channel_message(boolean shield_channel_message) {
		this.shield_channel_message = shield_channel_message;
	}

	public void setShield_osmsg_message(boolean shield_osmsg_message) {
		this.shield_osmsg_message = shield_osmsg_message;
	}

	public boolean isSavefriendsRequestsToMessage() {
		return savefriendsRequestsToMessage;
	}

	public void setSavefriendsRequestsToMessage(boolean savefriendsRequestsToMessage) {
		this.savefriendsRequestsToMessage = savefriendsRequestsToMessage;
	}

	/**
	 * Passed to each recording that startAudioRecord starts. On completion it publishes
	 * MSG_RECORD_COMPLETE with the file path and the duration cast to int. Reaching the maximum
	 * duration triggers no event of its own.
	 */
	private RecordOnCompleteListener mRecordOnCompleteListener = new RecordOnCompleteListener() {		
		
		
		@Override
		public void onMaxDuration() {
	
		}
		
		@Override
		public void onComplete(byte[] voiceData, long voiceDuration,String filePath) {
			AudioRecordResp resp = new AudioRecordResp();
			resp.filePath = filePath;
			resp.voiceDurationTime = (int)voiceDuration;
			RespInfo respinfo = new RespInfo();
			respinfo.setResultBody(resp);
			respinfo.setResultCode(LibMessageType.RESP_CODE_SUCCESS);		
			MessageEvent event = new MessageEvent(LibMessageType.MSG_RECORD_COMPLETE,respinfo);
			try {
				MessageEventSource.getSingleton().notifyMessageEvent(event);		    
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}; 
	
	/**
	 * Any recording in progress is stopped before a new one starts in the current voice_path, so a
	 * second call restarts recording. The values 1000 and 60*1000 = 60000 are passed through
	 * unchanged.
	 */
	public void startAudioRecord() {	
		if(audioAmrFileRecordService != null){
			audioAmrFileRecordService.stopRecord();
			audioAmrFileRecordService.startRecord(voice_path,mRecordOnCompleteListener,1000,60*1000);
		}
	}
	
	public void stopAudioRecord() {	
		if(audioAmrFileRecordService != null){
			audioAmrFileRecordService.stopRecord();
		}
	}	
	
	
	/**
	 * Works as a toggle: if audio is playing, the call only stops it and does not start filePath.
	 * Otherwise it plays the file and publishes MSG_PLAY_COMPLETE with an empty body when playback
	 * ends.
	 */
	public void playAudioWithFilePath(final String filePath) {	
		
		if(audioAmrFilePlayService != null){
			if(audioAmrFilePlayService.isPlaying()){
				audioAmrFilePlayService.stopAudio();
			}else{
				audioAmrFilePlayService.playAudio(filePath,new VoicePlayCompletionListener() {
					
					@Override
					public void playCompletion() {
						RespInfo respinfo = new RespInfo();
						respinfo.setResultBody("");
						respinfo.setResultCode(LibMessageType.RESP_CODE_SUCCESS);		
						MessageEvent event = new MessageEvent(LibMessageType.MSG_PLAY_COMPLETE,respinfo);
						try {
							MessageEventSource.getSingleton().notifyMessageEvent(event);		    
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}
	
	//播放远程 数据流 录音
	public void playAudioWithUrl(String url) {	
		// Same toggle as playAudioWithFilePath. Otherwise the URL is downloaded into voice_path
		// and played when the download reports state 1; any other state deletes the partial file.
		if(audioAmrFilePlayService != null){
			if(audioAmrFilePlayService.isPlaying()){
				audioAmrFilePlayService.stopAudio();
			}else{
				// The file name is the text after the last "/" plus ".amr". For example, a URL
				// ending in "/v/abc" is saved as voice_path + "/abc.amr", and a URL with no "/"
				// uses the whole string as the name.
				String name=  url.substring(url.lastIndexOf("/")+1, url.length());
				String f_name = name + ".amr";
				String filePath = voice_path + "/" + f_name;
					
				// The playback callback captured here publishes the same MSG_PLAY_COMPLETE event
				// as local playback, so listeners cannot tell the two sources apart.
				new FileDownloadThread("1", url, filePath, new OnDownloadListener() {
					
					@Override
					public void onDownloadProgress(String fileId, int totalSize,
							int downloadedSize, int callback) {
					}
					
					@Override
					public void onDownloadFinished(int state, String fileId, final String filePath,
							int callback) {
						switch (state) {
						case 1:							
							audioAmrFilePlayService.playAudio(filePath,new VoicePlayCompletionListener() {
								
								@Override
								public void playCompletion() {
									RespInfo respinfo = new RespInfo();
									respinfo.setResultBody("");
									respinfo.setResultCode(LibMessageType.RESP_CODE_SUCCESS);		
									MessageEvent event = new MessageEvent(LibMessageType.MSG_PLAY_COMPLETE,respinfo);
									try {
										MessageEventSource.getSingleton().notifyMessageEvent(event);		    
									} catch (Exception e) {
										e.printStackTrace();
									}									
								}
							});						 
							break;
						default:
							FileUtil.deleteDownloadFile(filePath);
							break;
						}
					}			        
				},0).start();		
			}
		}
	}
	
	
	/**
	 * 设置语音存储路径
	 */
	public void setVoiceSave_path(String voice_path){
		// Static, so recordings and downloads started after this call use the new directory; path,
		// the default's parent, stays unchanged.
		FenberixImSdk.voice_path = voice_path;
	}

}
