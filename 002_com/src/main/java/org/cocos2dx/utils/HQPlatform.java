/*
 * Connects a Cocos2d-x game to several Android SDKs. TorsaTo handles init, login, account switch,
 * logout, payment and exit; GameCenter, Bloc, HDC, Bugly, DataEye, XGPush and Lebian cover the
 * rest. The public static methods are entry points, and most of them post their SDK calls to the
 * UI thread with runOnUiThread. Each SDK result comes back in a listener, which posts a task to
 * the GL thread that calls one of the native methods declared near the end. The shared state is
 * the activity in mContext, the login uid in mUserChannelId and the channel id in mUSDKChannelId.
 * init must run first, and a TorsaTo login should come before CreateRole, EnterGame or UpdateRole.
 */
package org.cocos2dx.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.dataeye.DCAgent;
import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.torsato.TorsaTo;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.listener.IExitListener;
import com.torsato.listener.IInitListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.ILogoutListener;
import com.torsato.listener.IPayListener;
import com.torsato.listener.ISwitchAccountListener;
import com.hq.sdk.GameCenter;
import com.hq.sdk.GameListener;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.jar.bloc.BlocConfig;
import org.jar.bloc.BlocManager;
import org.jar.bloc.ISDKCallBack;
import org.jar.bloc.IUserBase;
import org.jar.bloc.IUserData;
import org.jar.bloc.interfaces.OnEntranceListener;
import org.jar.bloc.usercenter.MType;
import org.jar.hdc.HDCCenter;
import org.json.JSONException;
import org.json.JSONObject;

public class HQPlatform{
	/**
	 * Set only by init. SetAppInfo is the only method that checks it for null. Every runOnUiThread
	 * or runOnGLThread wrapper dereferences it directly, so those calls need init to have run.
	 */
	static Cocos2dxActivity mContext = null;
	/**
	 * Built by SetAppInfo and handed to CrashReport.initCrashReport. It stays null until
	 * SetAppInfo runs after init.
	 */
	static CrashReport.UserStrategy mStrategy = null;
	
	public static String HQPLATFORM_TAG = "HQPlatform";
	public static String BLOCPLATFORM_TAG = "BLOCPlatform";

	/**
	 * The Lua function handle from queryAppUpdateBylua, or -1 before the first call. Only one
	 * handle is held, so a later call replaces the stored one.
	 */
	public static int mQueryAppUpdateCB = -1;
	/**
	 * Filled only after the TorsaTo init succeeds, and written on the GL thread. Before that it
	 * stays "" and getUSDKChannelId returns "".
	 */
	public static String mUSDKChannelId = "";
	/**
	 * Holds the uid from the last TorsaTo login or "-1", despite its name. CreateRole, EnterGame
	 * and UpdateRole send it as the channel user id, so they should follow a login.
	 */
	public static String mUserChannelId = "";

	/**
	 * Given to GameCenter.Init inside InitPlatform's UI-thread block, so none of these callbacks
	 * can fire before that block runs. Each one logs on the caller's thread and then calls its
	 * native method in a GL-thread task.
	 */
	private static GameListener mGameListener = new GameListener()
	{
		@Override
		public void onPayFinished(final int code, String orderId) {
			System.out.println("HQPlatform.onPayFinished() "+code);
			// Maps 1000 to 0 and every other code to 1, as the TorsaTo pay listener does.
			int resultCode = (code==1000)?0:1;
			mContext.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					OnBuyGoodsEnd(resultCode, orderId);						
				}
			});
		}

		@Override
		public void onLogoutFinished(int code) {
			System.out.println("HQPlatform.onLogoutFinished() "+code);
			// Uses the same 1000-to-0 mapping as onPayFinished. OnLogoutEnd is also reached from
			// the TorsaTo logout and switch-account listeners, so native code receives logout
			// results from both SDKs through one method.
			int resultCode = (code==1000)?0:1;
			mContext.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					OnLogoutEnd(resultCode);						
				}
			});
		}
		
		@Override
		public void onLoginFinished(String loginJson) {
			System.out.println("HQPlatform.onLoginFinished() "+loginJson);
			final String ret = loginJson;
			// A JSONException from a missing key or bad JSON is printed, and then nothing is
			// forwarded, so native code never gets a login result for that callback.
			try {
				System.out.println("HQPlatform.onLoginFinished()"+ret);
				JSONObject jsonNode;
				jsonNode = new JSONObject(loginJson);
				// The code field is read as a string and converted to an int. Any value other than
				// 1000 forwards only the raw JSON, and SetGamePlatformInfo is not called.
				if(Integer.valueOf(jsonNode.getString("code")) != 1000)
				{
					mContext.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							SetGamePlatformLoginRet(ret);
						}
					});	
				}
				else
				{
					final String accessToken = (String)jsonNode.get("token");
					// An empty userId becomes "-1", as the TorsaTo login listener does. This path
					// does not update mUserChannelId or the HDC third user id.
					String uidStr = (String)jsonNode.get("userId");
					if(uidStr.length() == 0)
					{
						uidStr="-1";
					}
					final String uid = uidStr;
					mContext.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							// Both calls run in one GL task, so the token and uid are set before
							// the login result is delivered.
							SetGamePlatformInfo(accessToken, uid);
							SetGamePlatformLoginRet(ret);
						}
					});	
				}										
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onInitialized(int code) {
			System.out.println("HQPlatform.onInitialized() "+code);
			int resultCode = code - 1000;
			mContext.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					
				}
			});		
		}
		
		@Override
		public void onExitEnd(int code) {
			System.out.println("HQPlatform.onCSDKExit() "+code);	
			// Maps the code the same way as the other GameListener callbacks and forwards it to
			// OnExitGameEnd. This is separate from the TorsaTo exit listener, which finishes the
			// activity.
			final int resultCode = (code==1000)?0:1;	
			mContext.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					OnExitGameEnd(resultCode);		
				}
			});					
		}
		
		@Override
		public void initGoogleAIDDone(String googleAid) {
			mContext.runOnGLThread(new Runnable() {
				@Override
				public void run() {										
					OnInitGoogleAIDDone(googleAid);						
				}
			});
		}
	};
	
	public static void init(Cocos2dxActivity context) {
		// Stored before InitPlatform because InitPlatform, InitHDC and InitBloc all use mContext.
		mContext = context;
		InitPlatform();
		initXGPush(mContext);
		HQUtils.init(mContext);
    }
	
	/**
	 * Returns null if init has not run yet.
	 */
	public static Context getAppContext() {
        return mContext;
    }
	
	/**
	 * This method and the next few getters pass straight through to the GameCenter singleton and
	 * do not touch mContext.
	 */
	public static String GetPackageName(){      
		return GameCenter.getInstance().GetPackageName();
	}
	
	public static String GetAppVersion(){      
		return GameCenter.getInstance().GetAppVersion();
	}

    public static String GetDeviceModel() {
		return GameCenter.getInstance().GetDeviceModel();
	}

	public static String GetOSVersion() {
		return GameCenter.getInstance().GetOSVersion();
	}
	
	public static String GetAndroidID()
	{		
		return GameCenter.getInstance().GetAndroidID();
	}	
	
	/**
	 * The id arrives later through mGameListener.initGoogleAIDDone, which GameCenter holds only
	 * after InitPlatform's UI-thread block has run.
	 */
	public static void InitGoogleAID()
	{		
		GameCenter.getInstance().InitGoogleAID();
	}	

	/**
	 * Runs on the caller's thread, before the TorsaTo listeners and init that InitPlatform posts
	 * to the UI thread.
	 */
	public static void InitHDC(Context c){		
		//HDC
		HDCCenter.setDebug(false);
		HDCCenter.setDebugToken("YOUR_HDC_DEBUG_TOKEN");
		HDCCenter.setGameId(147);
		HDCCenter.setKey("YOUR_HDC_KEY");
		// Reads TorsaTo's channel id here, before the TorsaTo init call that InitPlatform posts to
		// the UI thread. mUSDKChannelId, by contrast, is read only after that init succeeds.
		HDCCenter.setChannelId(String.valueOf(TorsaTo.getInstance().getChannelId()));
		// HDCCenter.init comes after all the setters above, so it starts with the game id, key and
		// channel already set.
		HDCCenter.init(c);
		Log.d(HQPLATFORM_TAG, "HDC init");
	}
	
	public static void InitBloc(Context c)
	{
		//Bloc
		BlocConfig blocConfig = new BlocConfig();
		blocConfig.setAppKey("YOUR_BLOC_APP_KEY"); // 传入游戏key
		blocConfig.setGameId(16); // 传入游戏id
		blocConfig.setChannelId(String.valueOf(TorsaTo.getInstance().getChannelId())); // 传入渠道id
		blocConfig.setLog(true); // true表示开启debug模式 false表示关闭debug模式
		blocConfig.setDebugUrlSwitch(false); // 开启线下环境 false-线上 true-线下
		blocConfig.setRefreshSwitch(false); // 是否更新内置帐号 false-不更新 true-更新
		blocConfig.putThirdExtra("QQ_APP_ID", "YOUR_QQ_APP_ID");
		blocConfig.putThirdExtra("QQ_APP_KEY", "YOUR_QQ_APP_KEY");
		blocConfig.putThirdExtra("WE_CHAT_APP_ID", "YOUR_WE_CHAT_APP_ID");
		blocConfig.putThirdExtra("WE_CHAT_APP_SECRET", "YOUR_WE_CHAT_APP_SECRET");
		blocConfig.putThirdExtra("WEIBO_APP_KEY", "YOUR_WEIBO_APP_KEY");
		// The Context is cast to Activity, so a non-Activity context would throw
		// ClassCastException. init always passes the Cocos2dxActivity.
		BlocManager.init((Activity) c, blocConfig);
		// Of these callbacks, only onReceiveMessage does work beyond logging.
		BlocManager.setSDKEventCallback(new ISDKCallBack() {
			@Override
			public void onMessageRecharge(JSONObject jsonData) { // 显示充值返利弹框
				Log.d(BLOCPLATFORM_TAG, "onMessageRecharge:" + jsonData.toString());
			}
			
			@Override
			public void onEntranceChange() {
				Log.d(BLOCPLATFORM_TAG, "onEntranceChange");
			}
			@Override
			public void onSdkRedirectMessage(String action, String data) {
				Log.d(BLOCPLATFORM_TAG, "redirectMessage action:"+action+" data:"+data);
			}
			
			@Override
			public void onReceiveMessage(String type) {
				Log.d(BLOCPLATFORM_TAG, "onReceiveMessage:" + type);
				// Each message makes a fresh query of seven entrance flags on the GL thread and
				// sends the result to OnReddotResult. pot reads the spread flag, and
				// creategonglvpot and gonglvspot both read the tactic flag.
				mContext.runOnGLThread(new Runnable(){		
					public void run(){
						// Example: if only the shop entrance is shown, the result is a seven-key
						// JSON object with "shoppot" set to "show" and every other key set to
						// "hide".
						String reddotStr =  String.format( 
								"{\n" + 
								 "  \"shoppot\" : \"%s\",\n" + 
								 "  \"bbsawardpot\" : \"%s\",\n" + 
								 "  \"pot\" : \"%s\",\n" + 
								 "  \"createzonepot\" : \"%s\",\n" + 
								 "  \"matchspot\" : \"%s\",\n" + 
								 "  \"creategonglvpot\" : \"%s\",\n" + 
								 "  \"gonglvspot\" : \"%s\"\n" + 
								 "}" ,
								BlocManager.isShowEntrance(mContext, MType.K_SHOP.mark()) ? "show" : "hide", 
								BlocManager.isShowEntrance(mContext, MType.K_BBSAWARD.mark()) ? "show" : "hide", 
										BlocManager.isShowEntrance(mContext, MType.K_SPREAD.mark()) ? "show" : "hide",		
								BlocManager.isShowEntrance(mContext, MType.K_CREATEZONE.mark()) ? "show" : "hide", 
								BlocManager.isShowEntrance(mContext, MType.K_MATCH.mark()) ? "show" : "hide", 
								BlocManager.isShowEntrance(mContext, MType.K_TACTIC.mark()) ? "show" : "hide", 
								BlocManager.isShowEntrance(mContext, MType.K_TACTIC.mark()) ? "show" : "hide"
								);
						OnReddotResult(reddotStr);
					}});
			}
		});
		// Posts the float view setup to the UI thread. CreateRole and EnterGame call this again
		// after the role data is uploaded.
		BlocSetFloatBtn("");
	}
	
	/**
	 * HDC and Bloc start synchronously. GameCenter and TorsaTo are set up later on the UI thread,
	 * so this method returns before their results arrive.
	 */
	public static void InitPlatform()
	{
		Log.d(HQPLATFORM_TAG, "InitPlatform!");
		
		InitHDC(mContext);
		InitBloc(mContext);
		
		// GameCenter.Init is the first call in this block, so mGameListener is registered before
		// any TorsaTo setup runs.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//CSDK
				GameCenter.getInstance().Init(mContext,mGameListener);	
				
				// All TorsaTo listeners are set before the init call at the end of this block, so
				// any callback raised by init finds its listener in place.
				TorsaTo.getInstance().setInitListener(new IInitListener() {
					@Override
					public void onSuccess() {
						Log.d(HQPLATFORM_TAG, "HeroUSDK Init Success!");
						mContext.runOnGLThread(new Runnable() {
							@Override
							public void run() {
							  // Set in the same GL task, before OnGamePlatformInitRet(0), so
							  // native code that reacts to the init result already sees the
							  // channel id in getUSDKChannelId.
							  mUSDKChannelId =  String.valueOf(TorsaTo.getInstance().getChannelId());
							  Log.d(HQPLATFORM_TAG, "CurrentChannel=" + mUSDKChannelId);
							  
							  OnGamePlatformInitRet(0);
							}
						});
					}

					@Override
					public void onFailed(String msg) {
						Log.d(HQPLATFORM_TAG, "HeroUSDK Init failed!");
						mContext.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								// On failure native code receives -1, and mUSDKChannelId stays "".
								OnGamePlatformInitRet(-1);
							}
						});	
					}		
				});
				
				TorsaTo.getInstance().setLoginListener(new ILoginListener() {
					@Override
					public void onSuccess(UserInfo userInfo) {
						final String accessToken = userInfo.getToken();						
						String uidStr = userInfo.getUid();
						// Example: a uid of "" is sent to native code, Bloc and HDC as "-1". Any
						// other uid passes through unchanged.
						if(uidStr.length() == 0)
						{
							uidStr = "-1";
						}
						final String uid = uidStr;
						Log.d(HQPLATFORM_TAG, "HeroUSDK login Success! uid="+uidStr);
						
						// Stored directly in the callback, not inside the GL task. CreateRole,
						// EnterGame and UpdateRole read it later on the UI thread as the channel
						// user id.
						mUserChannelId = uidStr;
						mContext.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								SetGamePlatformInfo(accessToken, uid);
								// A synthetic result whose string code "1000" has the same shape
								// onLoginFinished checks, so native code sees one login format
								// from both SDKs.
								SetGamePlatformLoginRet("{\"code\": \"1000\"}");
								
								// Sends the spread and tactic entrance flags right after each
								// successful login. It is called inside the GL task, as
								// BlocSetSwitchResult requires.
								BlocSetSwitchResult();
							}
						});		
						
						// Also set here. CreateRole and EnterGame set it again from
						// mUserChannelId.
						HDCCenter.setThirdUserId(uidStr);
					}

					@Override
					public void onFailed(String msg) {
						Log.d(HQPLATFORM_TAG, "HeroUSDK login failed!");
						mContext.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								// Failure and cancel both report code "-1" and leave
								// mUserChannelId at the previous login's uid.
								SetGamePlatformLoginRet("{\"code\": \"-1\"}");
							}
						});		
					}

					@Override
					public void onCancel() {
						
						Log.d(HQPLATFORM_TAG, "HeroUSDK login canceled!");
						mContext.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								SetGamePlatformLoginRet("{\"code\": \"-1\"}");
							}
						});		
					}		
				});
				
				// A successful switch goes to OnSwitchAccount, not to the login path. It does not
				// update mUserChannelId or the HDC third user id.
				TorsaTo.getInstance().setSwitchAccountListener(new ISwitchAccountListener() {
					
					@Override
					public void onSuccess(UserInfo userInfo) {
						final String accessToken = userInfo.getToken();						
						String uidStr = userInfo.getUid();
						if(uidStr.length() == 0)
						{
							uidStr = "-1";
						}
						final String uid = uidStr;
						Log.d(HQPLATFORM_TAG, "HeroUSDK switchaccount Success! uid="+uidStr);
						mContext.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								OnSwitchAccount(0, accessToken, uid);
							}
						});	
						
					}
					
					@Override
					public void onFailed(String msg) {
						mContext.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								// A failed switch reaches native code as a failed logout,
								// OnLogoutEnd(1). Cancel does nothing.
								OnLogoutEnd(1);
							}
						});
						
						Log.d(HQPLATFORM_TAG, "HeroUSDK switchaccount fail!");
						
					}
					
					@Override
					public void onCancel() {
						
					}
				});
				
				// Success reports 0 and failure reports 1 through OnLogoutEnd. Neither clears
				// mUserChannelId.
				TorsaTo.getInstance().setLogoutListener(new ILogoutListener() {
					@Override
					public void onSuccess() {
						mContext.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								OnLogoutEnd(0);
							}
						});
						Log.d(HQPLATFORM_TAG, "HeroUSDK logout success!");	
						
					}

					@Override
					public void onFailed(String msg) {
						mContext.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								OnLogoutEnd(1);
							}
						});
						
						Log.d(HQPLATFORM_TAG, "HeroUSDK logout fail!");	
					}		
				});
				
				TorsaTo.getInstance().setPayListener(new IPayListener() {
					@Override
					public void onSuccess(String sdkOrderId, String cpOrderId,
							String extraParams) {
						mContext.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								// Success reaches OnBuyGoodsEnd as 0, and failure or cancel as
								// 1. Only the cp order id is passed on. The SDK order id and
								// extra params are dropped.
								OnBuyGoodsEnd(0,cpOrderId);
							}
						});	
						
						Log.d(HQPLATFORM_TAG, "HeroUSDK pay success! order="+cpOrderId);	
						
						// Each outcome closes the HDC order that BuyGoods opened under the same cp
						// order id. It commits status 0 here, 2 on failure and 1 on cancel.
						HDCCenter.orderComplete(cpOrderId,0).commit(mContext);
					}

					@Override
					public void onFailed(String cpOrderId, String msg) {
						mContext.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								OnBuyGoodsEnd(1, cpOrderId);
							}
						});	
						
						Log.d(HQPLATFORM_TAG, "HeroUSDK pay fail! order="+cpOrderId + " error:" + msg);		
						
						HDCCenter.orderComplete(cpOrderId,2).commit(mContext);
					}

					@Override
					public void onCancel(String cpOrderId) {
						mContext.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								OnBuyGoodsEnd(1, cpOrderId);
							}
						});	
						
						Log.d(HQPLATFORM_TAG, "HeroUSDK pay cancel! order="+cpOrderId);	
						HDCCenter.orderComplete(cpOrderId,1).commit(mContext);
					}		
				});
				
				// Success finishes the activity and then ends the process. Failure does nothing,
				// so the game keeps running.
				TorsaTo.getInstance().setExitListener(new IExitListener() {
					@Override
					public void onSuccess() {
						mContext.finish();
						Cocos2dxHelper.terminateProcess();
					}
					@Override
					public void onFailed(String msg) {
											
					}		
				});
				
				// Called only after every listener above is set. onCreate follows init in the same
				// task.
				TorsaTo.getInstance().init(mContext, "YOUR_HERO_PRODUCT_ID", "YOUR_HERO_PRODUCT_KEY");
				TorsaTo.getInstance().onCreate(mContext);
				
			}	
		});						 
	}

	public static void Login()
	{
		Log.d(HQPLATFORM_TAG, "HeroUSDK login");
		// Login and InitPlatform both go through runOnUiThread, so a Login issued after init
		// cannot reach TorsaTo before its listeners are set. The result arrives through the
		// TorsaTo login listener.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TorsaTo.getInstance().login(mContext);
			}
		});	
	}

	public static void Logout()
	{
		Log.d(HQPLATFORM_TAG, "HeroUSDK logout");
		// The result comes back through the TorsaTo logout listener as OnLogoutEnd(0) or
		// OnLogoutEnd(1).
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TorsaTo.getInstance().logout(mContext);
			}
		});	
	}

	/**
	 * Expects a JSON object with string values for registerTime, userId, userName, svrId, svrName,
	 * userLv, viplv, money, guildName, guildId, power, levelExp and gold. A missing key throws
	 * JSONException, which is printed, and the remaining steps are skipped. Steps already done,
	 * such as the TorsaTo report, stay done.
	 */
	public static void CreateRole(final String roleInfo) {
		Log.d(HQPLATFORM_TAG, "HeroUSDK createrole:"+roleInfo);
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(HQPLATFORM_TAG, "HeroUSDK DO createrole:"+roleInfo);
				JSONObject jsonObj= null;
				try {
					jsonObj = new JSONObject(roleInfo);
					SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
					// registerTime must be epoch milliseconds as a string. Example: "1000" becomes
					// "19700101000001" when the device's default zone is UTC.
					String dateString = formatter.format(Long.parseLong(jsonObj.getString("registerTime")));	
					
					RoleInfo ri = new RoleInfo();
					ri.setRoleId(jsonObj.getString("userId"));					// 游戏角色ID
					ri.setRoleName(jsonObj.getString("userName"));						// 游戏角色名
					ri.setServerId(jsonObj.getString("svrId"));							// 游戏服务器ID
					ri.setServerName(jsonObj.getString("svrName"));				// 游戏服务器名
					ri.setRoleLevel(jsonObj.getString("userLv"));							// 游戏角色等级
					ri.setVipLevel(jsonObj.getString("viplv"));							// 游戏角色VIP等级
					ri.setRoleBalance(jsonObj.getString("money"));						// 游戏角色游戏币余额
					ri.setPartyName(jsonObj.getString("guildName"));					// 游戏角色所在帮派名
					ri.setPartyId(jsonObj.getString("guildId"));						// 游戏角色所在帮派ID
					// RoleInfo receives the registerTime as the yyyyMMddHHmmss text formatted above.
					ri.setRoleCreateTime(dateString);	// 游戏角色创建时间,如：20141226154312,该值为出生,一般为注册时间，如游戏没有创建角色,则该字段可传同一个固定值
					ri.setRolePower(jsonObj.getString("power"));						// 角色战斗力
					
					ri.setRoleGender("无");				// 游戏角色性别
					ri.setPartyRoleId("无");				// 游戏角色所在帮派职说
					ri.setPartyRoleName("无");
					ri.setProfessionId("无");					// 游戏角色职业ID				
					ri.setProfession("无");						// 游戏角色职业名称				
					ri.setFriendList("无"); 				// 游戏角色好友关系列表
					
					// Reported to TorsaTo as a new role. EnterGame reports enterGame, and
					// UpdateRole reports roleLevelUp, with the same RoleInfo fields.
					TorsaTo.getInstance().createNewRole(mContext, ri);		
					
					//Bloc混服
					BlocManager.loginSucceed(mContext);
					// The Bloc user base gets the game user id, server id and name, and a role id
					// and name, all taken from roleInfo.
					IUserBase iUserBase = BlocManager.userBase(mContext);
					// Channel user id is the uid saved at TorsaTo login, not a value from
					// roleInfo.
					iUserBase.setChannelUserId(mUserChannelId); // 1 [必需] 传入渠道用户Id，非1或0
					iUserBase.setGameUserId(jsonObj.getString("userId")); // 2 [必需] 传入游戏用户id，非1或0
					iUserBase.setServer( // 4 [必需] 服务器，非1或0
							Integer.parseInt(jsonObj.getString("svrId")), // 服务器id，非1或0
							jsonObj.getString("svrName"));// 服务器名称
					iUserBase.setRole(jsonObj.getString("userId"), jsonObj.getString("userName")); // 5
					Log.d(HQPLATFORM_TAG,"Bloc Base Data:"+roleInfo);
					
					IUserData iUserData = BlocManager.userData(mContext);
					// These parseInt calls and the svrId ones throw NumberFormatException on
					// non-numeric text, and the JSONException handler does not catch it.
					iUserData.setLevel(Integer.parseInt(jsonObj.getString("userLv"))); // 主角等级，非1或0
					iUserData.setLevelExp(Integer.parseInt(jsonObj.getString("levelExp"))); // 等级经验，非1或0
					iUserData.setVipLevel(Integer.parseInt(jsonObj.getString("viplv"))); // Vip等级，非1或0
					// Bloc's VIP score is set from the power field, and gold1 and gold2 from money
					// and gold.
					iUserData.setVipScore(Integer.parseInt(jsonObj.getString("power"))); // Vip经验，非1或0
					iUserData.setGold1(Integer.parseInt(jsonObj.getString("money"))); // 铜币，非1或0
					iUserData.setGold2(Integer.parseInt(jsonObj.getString("gold"))); // 钻石，非1或0
					
					BlocManager.uploadGameRoleAttr(mContext);
					
					BlocSetFloatBtn("");
					
					// Each call replaces the entrance listener. Status 1 sends OnBlocFinished to
					// native code on the GL thread, status 0 only logs, and other values are
					// ignored.
					BlocManager.setOnEntranceListener(new OnEntranceListener() {
						@Override
						public void onEntranceStatus(int status) {
							if (status == 0) {
								Log.d(BLOCPLATFORM_TAG, "打开了助手入口模块");
							} else if (status == 1) {
								Log.d(BLOCPLATFORM_TAG, "关闭了助手入口模块");
								mContext.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										OnBlocFinished();						
									}
								});
								
							}
						}
					});
					
					Log.d(HQPLATFORM_TAG, "Bloc User Data:"+roleInfo);
					
					// The server id must parse as an int here, as it must for the Bloc setServer
					// call.
					HDCCenter.setGameServerId(Integer.parseInt(jsonObj.getString("svrId")));
					HDCCenter.setGameUserId(jsonObj.getString("userId"));
					HDCCenter.setThirdUserId(mUserChannelId);//渠道登陆后返回的userid
					// Registration sends the roleInfo userId as the game user id, as EnterGame's
					// playerLogin does.
					HDCCenter.playerRegister()
					.setGameUserId(jsonObj.getString("userId"))
					.setRole(jsonObj.getString("userId"),jsonObj.getString("userName"))
					.commit(mContext);
					
					Log.d(HQPLATFORM_TAG, "HDC Register:"+roleInfo);
									
					// Called after the register commit, so HDC records registration before entry.
					HDCCenter.enterGame(mContext);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				Log.d(HQPLATFORM_TAG, "CreateRole() info: "+roleInfo);
			}
		});	
	}

	/**
	 * Reads the same roleInfo keys as CreateRole. It differs by reporting TorsaTo enterGame and an
	 * HDC playerLogin in place of createNewRole and playerRegister.
	 */
	public static void EnterGame(final String roleInfo)
	{
		Log.d(HQPLATFORM_TAG, "HeroUSDK EnterGame:"+roleInfo); 
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObj;
				try {
					Log.d(HQPLATFORM_TAG, "HeroUSDK DoEnterGame:"+roleInfo); 
					jsonObj = new JSONObject(roleInfo);
					SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
					// Formats registerTime in milliseconds as 14 digits,
					// year-month-day-hour-minute-second, in the device's default time zone. The
					// RoleInfo and HDC playerLogin below use the result.
					String dateString = formatter.format(Long.parseLong(jsonObj.getString("registerTime")));	
					RoleInfo ri = new RoleInfo();
					ri.setRoleId(jsonObj.getString("userId"));					// 游戏角色ID
					ri.setRoleName(jsonObj.getString("userName"));							// 游戏角色名
					ri.setServerId(jsonObj.getString("svrId"));							// 游戏服务器ID
					ri.setServerName(jsonObj.getString("svrName"));				// 游戏服务器名
					ri.setRoleLevel(jsonObj.getString("userLv"));							// 游戏角色等级
					ri.setVipLevel(jsonObj.getString("viplv"));							// 游戏角色VIP等级
					ri.setRoleBalance(jsonObj.getString("money"));						// 游戏角色游戏币余额
					ri.setPartyName(jsonObj.getString("guildName"));					// 游戏角色所在帮派名
					ri.setPartyId(jsonObj.getString("guildId"));						// 游戏角色所在帮派ID
					ri.setRoleCreateTime(dateString);	// 游戏角色创建时间,如：20141226154312,该值为出生,一般为注册时间，如游戏没有创建角色,则该字段可传同一个固定值
					ri.setRolePower(jsonObj.getString("power"));						// 角色战斗力
						
					ri.setRoleGender("无");				// 游戏角色性别
					ri.setPartyRoleId("无");				// 游戏角色所在帮派职说
					ri.setPartyRoleName("无");
					ri.setProfessionId("无");					// 游戏角色职业ID				
					ri.setProfession("无");						// 游戏角色职业名称				
					ri.setFriendList("无"); 				// 游戏角色好友关系列表
										
					TorsaTo.getInstance().enterGame(mContext, ri);
					
					//Bloc混服
					BlocManager.loginSucceed(mContext);
					IUserBase iUserBase = BlocManager.userBase(mContext);
					iUserBase.setChannelUserId(mUserChannelId); // 1 [必需] 传入渠道用户Id，非1或0
					iUserBase.setGameUserId(jsonObj.getString("userId")); // 2 [必需] 传入游戏用户id，非1或0
					iUserBase.setServer( // 4 [必需] 服务器，非1或0
							Integer.parseInt(jsonObj.getString("svrId")), // 服务器id，非1或0
							jsonObj.getString("svrName"));// 服务器名称
					iUserBase.setRole(jsonObj.getString("userId"), jsonObj.getString("userName")); // 5
					Log.d(HQPLATFORM_TAG, "Bloc Base Data:"+roleInfo);
					
					Random rand = new Random();
					IUserData iUserData = BlocManager.userData(mContext);
					iUserData.setLevel(Integer.parseInt(jsonObj.getString("userLv"))); // 主角等级，非1或0
					iUserData.setLevelExp(Integer.parseInt(jsonObj.getString("levelExp"))); // 等级经验，非1或0
					iUserData.setVipLevel(Integer.parseInt(jsonObj.getString("viplv"))); // Vip等级，非1或0
					iUserData.setVipScore(Integer.parseInt(jsonObj.getString("power"))); // Vip经验，非1或0
					iUserData.setGold1(Integer.parseInt(jsonObj.getString("money"))); // 铜币，非1或0
					iUserData.setGold2(Integer.parseInt(jsonObj.getString("gold"))); // 钻石，非1或0
					
					BlocManager.uploadGameRoleAttr(mContext);
					
					BlocSetFloatBtn("");
					
					BlocManager.setOnEntranceListener(new OnEntranceListener() {
						@Override
						public void onEntranceStatus(int status) {
							if (status == 0) {
								Log.d(BLOCPLATFORM_TAG, "打开了助手入口模块");
							} else if (status == 1) {
								Log.d(BLOCPLATFORM_TAG, "关闭了助手入口模块");
								mContext.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										OnBlocFinished();						
									}
								});
								
							}
						}
					});
					
					Log.d(HQPLATFORM_TAG, "Bloc User Data:"+roleInfo);
					
					HDCCenter.setGameServerId(Integer.parseInt(jsonObj.getString("svrId")));
					HDCCenter.setGameUserId(jsonObj.getString("userId"));
					HDCCenter.setThirdUserId(mUserChannelId);//渠道登陆后返回的userid
					// The login event also carries the formatted registration time and the parsed
					// level and VIP level. A non-numeric userLv or viplv stops the commit with
					// NumberFormatException.
					HDCCenter.playerLogin()
					.setGameUserId(jsonObj.getString("userId"))
					.setRole(jsonObj.getString("userId"),jsonObj.getString("userName"))
					.setRegisterTime(dateString)
					.setLevel(Integer.parseInt(jsonObj.getString("userLv")))
					.setVipLevel(Integer.parseInt(jsonObj.getString("viplv")))
					.commit(mContext);
					
					Log.d(HQPLATFORM_TAG, "HDC Login:"+roleInfo);
									
					HDCCenter.enterGame(mContext);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				Log.d(HQPLATFORM_TAG, "EnterGame() info: "+roleInfo);
			}
		});	
	}

	/**
	 * Reports the TorsaTo level-up and re-uploads the Bloc attributes. Unlike CreateRole and
	 * EnterGame, it does not call BlocManager.loginSucceed, does not reset the float button or
	 * entrance listener, and sends nothing to HDC.
	 */
	public static void UpdateRole(final String roleInfo) {
		Log.d(HQPLATFORM_TAG, "HeroUSDK UpdateRole:"+roleInfo);
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(roleInfo);
					SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
					String dateString = formatter.format(Long.parseLong(jsonObj.getString("registerTime")));	
					RoleInfo ri = new RoleInfo();
					ri.setRoleId(jsonObj.getString("userId"));					// 游戏角色ID
					ri.setRoleName(jsonObj.getString("userName"));						// 游戏角色名
					ri.setServerId(jsonObj.getString("svrId"));							// 游戏服务器ID
					ri.setServerName(jsonObj.getString("svrName"));				// 游戏服务器名
					ri.setRoleLevel(jsonObj.getString("userLv"));							// 游戏角色等级
					ri.setVipLevel(jsonObj.getString("viplv"));							// 游戏角色VIP等级
					ri.setRoleBalance(jsonObj.getString("money"));						// 游戏角色游戏币余额
					ri.setPartyName(jsonObj.getString("guildName"));					// 游戏角色所在帮派名
					ri.setPartyId(jsonObj.getString("guildId"));						// 游戏角色所在帮派ID
					ri.setRoleCreateTime(dateString);	// 游戏角色创建时间,如：20141226154312,该值为出生,一般为注册时间，如游戏没有创建角色,则该字段可传同一个固定值
					ri.setRolePower(jsonObj.getString("power"));						// 角色战斗力
					
					ri.setRoleGender("无");				// 游戏角色性别
					ri.setPartyRoleId("无");				// 游戏角色所在帮派职说
					ri.setPartyRoleName("无");
					ri.setProfessionId("无");					// 游戏角色职业ID				
					ri.setProfession("无");						// 游戏角色职业名称				
					ri.setFriendList("无"); 				// 游戏角色好友关系列表

					TorsaTo.getInstance().roleLevelUp(mContext, ri);
					
					IUserBase iUserBase = BlocManager.userBase(mContext);
					iUserBase.setChannelUserId(mUserChannelId); // 1 [必需] 传入渠道用户Id，非1或0
					iUserBase.setGameUserId(jsonObj.getString("userId")); // 2 [必需] 传入游戏用户id，非1或0
					iUserBase.setServer( // 4 [必需] 服务器，非1或0
							Integer.parseInt(jsonObj.getString("svrId")), // 服务器id，非1或0
							jsonObj.getString("svrName"));// 服务器名称
					iUserBase.setRole(jsonObj.getString("userId"), jsonObj.getString("userName")); // 5
				
					IUserData iUserData = BlocManager.userData(mContext);
					iUserData.setLevel(Integer.parseInt(jsonObj.getString("userLv"))); // 主角等级，非1或0
					iUserData.setLevelExp(Integer.parseInt(jsonObj.getString("levelExp"))); // 等级经验，非1或0
					iUserData.setVipLevel(Integer.parseInt(jsonObj.getString("viplv"))); // Vip等级，非1或0
					iUserData.setVipScore(Integer.parseInt(jsonObj.getString("power"))); // Vip经验，非1或0
					iUserData.setGold1(Integer.parseInt(jsonObj.getString("money"))); // 铜币，非1或0
					iUserData.setGold2(Integer.parseInt(jsonObj.getString("gold"))); // 钻石，非1或0
					
					BlocManager.uploadGameRoleAttr(mContext);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				Log.d(HQPLATFORM_TAG, "UpdateRole() info: "+roleInfo);
			}
		});	
		
	}

	/**
	 * Expects orderId, goodId, ext, price, svrId, svrName, accId, userName, level, vipLv, money,
	 * guildName, guildId, power, diamondGet and diamondDonate. The role key names here differ from
	 * the role methods: level, vipLv and accId.
	 */
	public static void BuyGoods(final String orderInfo)
	{		
		Log.d(HQPLATFORM_TAG, "HeroUSDK BuyGoods:"+orderInfo); 
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(orderInfo);
					// This local OrderInfo shadows the orderInfo parameter inside the try block.
					// The log after the catch is outside that block, so it prints the original
					// JSON string.
					OrderInfo orderInfo = new OrderInfo();
					orderInfo.setCpOrderId(jsonObj.getString("orderId"));	// 应用方订单ID，不能为空
					orderInfo.setGoodsId(jsonObj.getString("goodId"));					// 道具/商品ID
					orderInfo.setExtraParams(jsonObj.getString("ext"));	// ext, 传给应用方, 透传参数，不能为空
					orderInfo.setGoodsName(jsonObj.getString("goodId"));
					// price is read as a float and sent in hundredths. Example: "6.00" gives 600,
					// and "19.99" gives 19.99f*100, about 1999.0, which rounds to 1999.
					orderInfo.setAmount(Math.round(Float.parseFloat(jsonObj.getString("price"))*100));	// 单位分
		
					RoleInfo roleInfo = new RoleInfo();
					
					roleInfo.setServerId(jsonObj.getString("svrId"));							// 游戏服务器ID
					roleInfo.setServerName(jsonObj.getString("svrName"));				// 游戏服务器名
					roleInfo.setRoleId(jsonObj.getString("accId"));					// 游戏角色ID
					roleInfo.setRoleName(jsonObj.getString("userName"));						// 游戏角色名
					roleInfo.setRoleLevel(jsonObj.getString("level"));							// 游戏角色等级
					roleInfo.setVipLevel(jsonObj.getString("vipLv"));							// 游戏角色VIP等级
					roleInfo.setRoleBalance(jsonObj.getString("money"));						// 游戏角色游戏币余额
					roleInfo.setPartyName(jsonObj.getString("guildName"));					// 游戏角色所在帮派名
					roleInfo.setPartyId(jsonObj.getString("guildId"));						// 游戏角色所在帮派ID
					roleInfo.setRolePower(jsonObj.getString("power"));						// 角色战斗力
					
					roleInfo.setRoleGender("无");				// 游戏角色性别
					roleInfo.setPartyRoleId("无");				// 游戏角色所在帮派职说
					roleInfo.setPartyRoleName("无");
					roleInfo.setProfessionId("无");					// 游戏角色职业ID				
					roleInfo.setProfession("无");						// 游戏角色职业名称				
					roleInfo.setFriendList("无"); 				// 游戏角色好友关系列表

					// The payment result arrives at the TorsaTo pay listener, which closes the HDC
					// order opened just below.
					TorsaTo.getInstance().pay(mContext, orderInfo, roleInfo);
					
					//HDC
					int idiamondGet = 0;
					String diamondGet = jsonObj.getString("diamondGet");
					// An empty diamondGet counts as 0. Any other value must parse as an int.
					if(!diamondGet.equals(""))
					{
						idiamondGet = Integer.parseInt(diamondGet);
					}						
					
					int idiamondDonate = 0;
					String diamondDonate = jsonObj.getString("diamondDonate");
					// The same rule applies to diamondDonate: "" gives 0.
					if(!diamondDonate.equals(""))						
					{
						idiamondDonate = Integer.parseInt(diamondDonate);
					}						
					
					// The HDC order is keyed by orderId, the same id passed to TorsaTo as the cp
					// order id, so the pay listener's orderComplete calls match it.
					HDCCenter.orderStart(jsonObj.getString("orderId"))
					.setThirdOrderId(jsonObj.getString("orderId"))
					.setOrderAmount(Math.round(Float.parseFloat(jsonObj.getString("price"))*100))//单位分
					.setCurrency("CNY")
					.setCharge(idiamondGet)
					.setDonate(idiamondDonate)
					.setGoldType(0)
					.setOrderType("钻石")//钻石/金币/其他
					.setRoleName(jsonObj.getString("userName"))
					.setLevel(Integer.parseInt(jsonObj.getString("level")))
					.setVipLevel(Integer.parseInt(jsonObj.getString("vipLv")))
					.commit(mContext);
										
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				Log.d(HQPLATFORM_TAG, "BuyGoods() info: "+orderInfo);
			}
		});	
						 
	}

	/**
	 * Every call in this class to these methods runs on the GL thread, either inside a
	 * runOnGLThread task or through BlocSetSwitchResult, which such a task calls. ShowDefaultLogin
	 * is public and is not called in this class.
	 */
	private static native void OnSwitchAccount(int ResultCode, String accessToken, String uid);
	private static native void OnLogoutEnd(int ResultCode);
	private static native void OnExitGameEnd(int ResultCode);
	private static native void SetGamePlatformLoginRet(String loginRet);
	private static native void SetGamePlatformInfo(String accessToken, String uid);
	private static native void OnBuyGoodsEnd(int ResultCode, String OrderID);
	private static native void OnInitGoogleAIDDone(String AID);	
	private static native void OnGamePlatformInitRet(int ResultCode);
	private static native void OnBlocFinished();
	private static native void OnReddotResult(String reddotResult);
	private static native void OnBlocSetSwitch(String switchState);
	public static native void ShowDefaultLogin();

	public static void ShowFloatIcon(boolean isShow) {
		
	}
	
	public static void ShowUserSettings() {
		
	}
	
	public static void ExitGame(String Title,
								String Message,
								String OKButtonStr,
								String CancelButtonStr)
	{
		
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// The channel's own exit dialog is used when it has one. Otherwise this
				// confirmation is shown. Either way, the actual exit happens in the TorsaTo exit
				// listener.
				if(TorsaTo.getInstance().isChannelHasExitDialog()){
					TorsaTo.getInstance().exit(mContext);
				}else {
					AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
					normalDialog.setTitle("退出");
					normalDialog.setMessage("确定退出游戏？");
					// Back or a touch outside dismisses the dialog without exiting.
					normalDialog.setCancelable(true);
					normalDialog.setPositiveButton("退出",
							new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							TorsaTo.getInstance().exit(mContext);
						}
					});
					// A null listener means the cancel button only dismisses the dialog.
					normalDialog.setNeutralButton("取消", null);
					// 显示
					normalDialog.show();
				}
			}
		});
	}
	
	public static void onPause(){

	}
	
	public static void onResume(){
	}
	
	public static void onDestroy(){		
		// Bloc is the only SDK released here.
		BlocManager.destroy(mContext);
	}
	
	public static void onStart() {
	}
	
	public static void onStop() {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		// GameCenter receives every activity result unchanged.
		GameCenter.getInstance().OnActivityResult(requestCode, resultCode, data);
	}
		
	public static void onNewIntent(Intent intent)
	{
		GameCenter.getInstance().OnNewIntent(intent);
	}

	public static void SaveLog(String path,String info){
		
	}
	
	public static void SetAppInfo(String channel,String version)
	{
		// Does nothing before init. A later call after init builds a new strategy and initializes
		// Bugly and DataEye again.
		if(mContext!=null)
		{
			//Bugly
			mStrategy = new CrashReport.UserStrategy(mContext);
			// Example: channel "abc" is reported to Bugly as "abc-android", while DataEye gets the
			// plain "abc".
			mStrategy.setAppChannel(channel+"-android");
			mStrategy.setAppVersion(version);
			CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", false, mStrategy);
			
			//统计分析
			DCAgent.setReportMode(2);
			DCAgent.setVersion(version);
			//查看AppId和Channel是否在DataEye后台注册过
			DCAgent.initConfig(mContext, "YOUR_DATAEYE_APP_ID", channel);					
		}			
	}
	
	public static void UploadData(String params)
	{
		// HQUtils is set up by init, so this and DownloadData need init to have run first.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {									
				HQUtils.UploadData(params);							
			}
		});		
	}
	
	public static void DownloadData(String params)
	{
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {									
				HQUtils.DownloadData(params);										
			}
		});		
	}
	
	public static void SharePicture(String fileName,String shareType)
	{
		// Posts the share to the UI thread with the file name and share type unchanged.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameCenter.getInstance().SharePicture(fileName, shareType);
			}
		});	
		
	        
	}

	public static void initXGPush(Context context){
		// Called from init, so any local notifications left from before are cleared at each start.
		XGPushManager.clearLocalNotifications(context);
		XGPushConfig.enableDebug(context, true);
	}
	
	public static void registerPushAccount(String account)
	{
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// The account is registered through GameCenter on the UI thread and then logged.
				GameCenter.getInstance().registerPushAccount(account);
				Log.w("TPush", "Register XGPush account"+account);
			}
		});
				
	}
	
	public static void addLocalNotification(String title, String message, String time)
	{
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {				
				GameCenter.getInstance().addLocalNotification(title, message, time);
				Log.w("TPush", "XGPush add local notification:"+title+" "+message+" "+time);
			}
		});	
		    
	}
	
	public static void queryAppUpdate()
	{
		Log.d("LebianSDK","queryUpdate...........");
		 // The update result is only logged here. queryAppUpdateBylua passes it on to Lua.
		 IQueryUpdateCallback callBack = new IQueryUpdateCallback() {
			 public void onUpdateResult(int result) {
				 Log.d("LebianSDK","onResume result="+result);
			 }
		 };    
		 
		 LebianSdk.queryUpdate(mContext,callBack,null);
		
	}
	
	public static void queryAppUpdateBylua(int queryLuaCallback)
	{
		Log.d("LebianSDK","queryAppUpdate by lua...........");
		 // Stored in the static field, and the GL task reads the field when it runs rather than
		 // this parameter.
		 mQueryAppUpdateCB = queryLuaCallback;
		 IQueryUpdateCallback callBack = new IQueryUpdateCallback() {
			 public void onUpdateResult(int result) {
				 Log.d("LebianSDK","onResume result="+result);
				 
				 mContext.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							
							// The result reaches Lua as a decimal string, for example "0". The
							// handle is released right after, so each registered function is
							// called once.
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mQueryAppUpdateCB, Integer.toString(result));
							Cocos2dxLuaJavaBridge.releaseLuaFunction(mQueryAppUpdateCB);
						}});
				 
			 }
		 };   
		 LebianSdk.queryUpdate(mContext,callBack,null);
	}
	
	public static void downloadFullRes()
	{
		// The resource download starts on the UI thread, and no result is sent back to the game
		// here.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {					
				LebianSdk.downloadFullRes(mContext);										
			}
		});			   
	}

	public static String getUSDKChannelId()
	{
		// Returns "" until the TorsaTo init succeeds.
		return mUSDKChannelId;
	}
	
	//Bloc社区
	public static void BlocForumViewWithAction(String params) {
		final String paramsStr = params;
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				// Each action name opens one Bloc page only if its entrance is shown. pray and
				// spread check the spread flag, social checks tactic, and exchange checks shop. An
				// unknown action does nothing, and null params throws NullPointerException on the
				// UI thread.
				if (paramsStr.equals("pray")) {
					if (BlocManager.isShowEntrance(mContext, MType.K_SPREAD.mark())) {
						BlocManager.showEntrance(mContext, "pray",
								"pray/index.html");
					} else {
						Log.d(BLOCPLATFORM_TAG, "Bloc spread no entrance!!");
					}
				} else if (paramsStr.equals("spread")) {
					if (BlocManager.isShowEntrance(mContext, MType.K_SPREAD.mark())) {
						BlocManager.showEntranceSpread(mContext);
					} else {
						Log.d(BLOCPLATFORM_TAG, "Bloc spread no entrance!!");
					}
				}
				else if (paramsStr.equals("tactic")) {
					if (BlocManager.isShowEntrance(mContext, MType.K_TACTIC.mark())) {
						BlocManager.showEntranceTactic(mContext);
					} else {
						Log.d(BLOCPLATFORM_TAG, "Bloc tactic no entrance!!");
					}
				} else if (paramsStr.equals("match")) {
					if (BlocManager.isShowEntrance(mContext, MType.K_MATCH.mark())) {
						BlocManager.showEntrance(mContext, "match",
								"match/index.html");
					} else {
						Log.d(BLOCPLATFORM_TAG, "Bloc match no entrance!!");
					}
				} else if (paramsStr.equals("shop")) {
					if (BlocManager.isShowEntrance(mContext, MType.K_SHOP.mark())) {
						BlocManager.showEntrance(mContext, "shop",
								"shop/index.html");
					} else {
						Log.d(BLOCPLATFORM_TAG, "Bloc shop no entrance!!");
					}
				} else if (paramsStr.equals("bbs")) {
					if (BlocManager.isShowEntrance(mContext, MType.K_BBS.mark())) {
						BlocManager.showEntrance(mContext, "bbs",
								"sdk/bbs");
					} else {
						Log.d(BLOCPLATFORM_TAG, "Bloc bbs no entrance!!");
					}
				} else if (paramsStr.equals("createzone")) {
					if (BlocManager.isShowEntrance(mContext, MType.K_CREATEZONE.mark())) {
						BlocManager.showEntrance(mContext, "createzone",
								"sdk/createzone");
					} else {
						Log.d(BLOCPLATFORM_TAG, "Bloc createzone no entrance!!");
					}
				} else if (paramsStr.equals("bbsaward")) {
					if (BlocManager.isShowEntrance(mContext, MType.K_BBSAWARD.mark())) {
						BlocManager.showEntrance(mContext, "bbsaward",
								"sdk/bbsaward");
					} else {
						Log.d(BLOCPLATFORM_TAG, "Bloc bbsaward no entrance!!");
					}
				} else if (paramsStr.equals("club")) {
					if (BlocManager.isShowEntrance(mContext, MType.K_CLUB.mark())) {
						BlocManager.showEntrance(mContext, "club",
								"sdk/club");
					} else {
						Log.d(BLOCPLATFORM_TAG, "Bloc club no entrance!!");
					}
				} else if (paramsStr.equals("social")) {
					if (BlocManager.isShowEntrance(mContext, MType.K_TACTIC.mark())) {
						BlocManager.showEntrance(mContext, "social",
								"bbs/square");
					} else {
						Log.d(BLOCPLATFORM_TAG, "Bloc social no entrance!!");
					}
				} else if (paramsStr.equals("exchange")) {
					if (BlocManager.isShowEntrance(mContext, MType.K_SHOP.mark())) {
						BlocManager.showEntrance(mContext, "exchange",
								"shop/flow");
					} else {
						Log.d(BLOCPLATFORM_TAG, "Bloc exchange no entrance!!");
					}
				} 
			}
		});
	}
	
	public static void BlocForumViewWithURL(String params) {
		
	}
	
	public static void BlocShareViewWithExit(String params) {
		// Opens the spread entrance, as the "spread" action of BlocForumViewWithAction does.
		// params is only logged.
		Log.d(HQPLATFORM_TAG, "BlocShareViewWithExit" + params);
		mContext.runOnUiThread(new Runnable() {
			public void run() {
					if (BlocManager.isShowEntrance(mContext, MType.K_SPREAD.mark())) {
						BlocManager.showEntranceSpread(mContext);
					} else {
						Log.d(BLOCPLATFORM_TAG, "Bloc spread no entrance!!");
					}
			}
		});
	}
	
	public static void BlocSetFloatBtn(String params) {
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				// Called from InitBloc, CreateRole and EnterGame, so the float view is set up
				// again after each role upload.
				BlocManager.initFloatView(mContext, "phone", 3, 50, 100);
			}
		});
	}
	
	/**
	 * Calls a native method directly, so it must run on the GL thread, as the TorsaTo login
	 * listener does. The JSON holds "show" or "hide" for the spread and tactic entrances.
	 */
	public static void BlocSetSwitchResult()
	{
		// Example: spread shown and tactic hidden gives a two-key JSON object with "spread" set to
		// "show" and "tactic" set to "hide".
		final String switchStr =  String.format( 
				"{\n" + 
						 "  \"spread\" : \"%s\",\n" + 
						 "  \"tactic\" : \"%s\"\n" + 
						 "}" ,
						BlocManager.isShowEntrance(mContext, MType.K_SPREAD.mark()) ? "show" : "hide", 
						BlocManager.isShowEntrance(mContext, MType.K_TACTIC.mark()) ? "show" : "hide"
						);
		OnBlocSetSwitch(switchStr);
		
	}

	static class Constant {
    public static final int SAMPLE_8K = 8000;
    public static final int SAMPLE_16K = 16000;

    public static final String EXTRA_SAMPLE = "sample";
    public static final String VAD_SEARCH = "search";
    public static final String VAD_INPUT = "input";
    public static final String EXTRA_VAD = "vad";
    public static final String EXTRA_SECRET = "secret";
    public static final String EXTRA_LANGUAGE = "language";
    public static final String EXTRA_NLU = "nlu";
    public static final String EXTRA_PROP = "prop";
    public static final String EXTRA_SOUND_START = "sound_start";
    public static final String EXTRA_SOUND_END = "sound_end";
    public static final String EXTRA_SOUND_SUCCESS = "sound_success";
    public static final String EXTRA_SOUND_ERROR = "sound_error";
    public static final String EXTRA_SOUND_CANCEL = "sound_cancel";


    // 离线命令词参数
    public static final String EXTRA_OFFLINE_ASR_BASE_FILE_PATH = "asr-base-file-path";
    public static final String EXTRA_OFFLINE_LM_RES_FILE_PATH = "lm-res-file-path";
    public static final String EXTRA_OFFLINE_SLOT_DATA = "slot-data";
    public static final String EXTRA_OFFLINE_SLOT_NAME = "name";
    public static final String EXTRA_OFFLINE_SLOT_SONG = "song";
    public static final String EXTRA_OFFLINE_SLOT_ARTIST = "artist";
    public static final String EXTRA_OFFLINE_SLOT_APP = "app";
    public static final String EXTRA_OFFLINE_SLOT_USERCOMMAND = "usercommand";
    public static final String EXTRA_LICENSE_FILE_PATH = "license-file-path";
    public static final String EXTRA_INFILE = "infile";
    public static final String EXTRA_OUTFILE = "outfile";
    public static final String EXTRA_KEY = "key";

	}
}
