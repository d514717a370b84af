package com.solmera.qmonster;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AndquitActivity extends com.unity3d.player.UnityPlayerActivity {
	private static SanQiWan sqw;							//	实例
	public static Context mcontext = null;                  //  实例
	private ProgressBar mProgressBar;                       //  进度
	AlarmManager am;                                        //  定时 
	Handler mhandler;                                       //  message
	Intent  myReceviverIntent;                              //  数据
	AlertDialog.Builder exitDialogBuilder = null;
	Map<String,PendingIntent> pendingIntentMap = new HashMap<String, PendingIntent>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Held in a static field so getActiContext and DialogShow can reach the activity outside
		// its own methods.
		mcontext = this;
		sqw = new SanQiWan();                           //	实例
		am=(AlarmManager) getSystemService(Context.ALARM_SERVICE);
		myReceviverIntent = new Intent(AndquitActivity.this,QMReceiver.class);  //  接受消息
		createProgress();                               //  控件初始化
	}
	
	/*
	 * 初始化进度框                                         
	 */
	private void createProgress() {
		FrameLayout rootFrameLayout = (FrameLayout) findViewById(android.R.id.content);
		FrameLayout.LayoutParams layoutParams= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		mProgressBar = new ProgressBar(mcontext);
		mProgressBar.setLayoutParams(layoutParams);
		rootFrameLayout.addView(mProgressBar);
		// The bar is added once and hidden. Show and Hide only change its visibility, always on
		// the UI thread, since they may be called from other threads.
		mProgressBar.setVisibility(View.INVISIBLE);
	}
	
	/*
	 * 关闭进度框                                         
	 */
	public void HideProgress(){
		runOnUiThread(new Runnable(){
			public void run(){
				mProgressBar.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/*
	 * 激活进度框                                         
	 */
	public void ShowProgress(){
		runOnUiThread(new Runnable(){
			public void run(){
				mProgressBar.setVisibility(View.VISIBLE);
			}
		});
	}
	
	//Activity以及窗口的处理机制
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		sqw.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		sqw.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		sqw.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		sqw.onDestroy();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sqw.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sqw.onNewIntent(intent);
	}
	
	//  Android 推送
	public void startMyReceiver(final int messageID , final String messageContent , final int hour , final int min, final boolean repeat) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				Calendar now_cal = Calendar.getInstance();
				Calendar tempCalendar = Calendar.getInstance();
				// If that time today has already passed, it moves to the next day, e.g. 08:00
				// requested at 09:30 fires tomorrow at 08:00. Seconds and milliseconds keep their
				// current values.
				tempCalendar.set(Calendar.HOUR_OF_DAY, hour);
				tempCalendar.set(Calendar.MINUTE, min);		
				if (tempCalendar.before(now_cal)) tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
				
				// One Intent instance is reused for every message. FLAG_UPDATE_CURRENT with
				// messageID as the request code means a repeat ID overwrites that alarm's extras
				// rather than adding a second alarm.
				myReceviverIntent.putExtra("messageID", messageID);
				myReceviverIntent.putExtra("messageTitle", getApplicationContext().getString(R.string.app_name));
				myReceviverIntent.putExtra("messageContent", messageContent);
				// The key is the decimal messageID. Calling again with the same ID replaces the
				// map entry.
				pendingIntentMap.put(String.valueOf(messageID), PendingIntent.getBroadcast(AndquitActivity.this,messageID, myReceviverIntent, PendingIntent.FLAG_UPDATE_CURRENT));
				
				if (repeat) am.setRepeating(AlarmManager.RTC_WAKEUP, tempCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentMap.get(String.valueOf(messageID)));
				else am.set(AlarmManager.RTC_WAKEUP, tempCalendar.getTimeInMillis(), pendingIntentMap.get(String.valueOf(messageID)));
			}
		});
	}
	/*
	 * 清除Android推送
	 */
	public void clearPushNotification() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only alarms registered since this activity instance was created are in the map,
				// so those are the only ones cancelled here.
				Iterator<String> keys = pendingIntentMap.keySet().iterator();
				while (keys.hasNext()) {
					String key = keys.next();
					am.cancel(pendingIntentMap.get(key));
				}
				pendingIntentMap.clear();
			}
		});
	}
	
	//  充值
	public void SanQiBuy(final String billID, final String goodsName, final String currencyName, final String serverID, final String serverName, final String extendString, 
			final String playerID, final String playerName, final int playerLevel, final float price, final int currencyRate){
		runOnUiThread(new Runnable(){
			public void run(){
				sqw.Pay(billID, goodsName, currencyName, serverID, serverName, extendString, playerID, playerName, playerLevel, price, currencyRate);
			}
		});
	}
	
	/*
	 * 登录
	 */
	public void onSanQiLogin() {
		runOnUiThread(new Runnable(){
			public void run(){
				if (!sqw.hasopenLoginForm) {
					sqw.hasopenLoginForm = true;
					sqw.onLogin();
				}	
			}
		});
	}
	
	/*
	 * 登出
	 */
	public void onSanQiLogout(){
		runOnUiThread(new Runnable(){
			public void run(){
				sqw.onLogout();
			}
		});
	}
	
	public void SQchangeAccount(){
		runOnUiThread(new Runnable(){
			public void run(){
				sqw.ChangeAccount();
			}
		});
	}
	
	public void SQonCreatRole(final String worldId) {
		runOnUiThread(new Runnable(){
			public void run(){
				sqw.onCreatRole(worldId);
			}
		});
	}
	/*
	 * 提交角色信息                                    
	 */
	public void SQsubmitPlayerData( final String serverID, final String serverName, final String playerID, final String playerName, final String playerLevel,
			final String playerBalance, final String PartyName, final String playerVIPLevel ){
		runOnUiThread(new Runnable(){
			public void run(){
				sqw.SubmitPlayerData(serverID, serverName, playerID, playerName, playerLevel, playerBalance, PartyName, playerVIPLevel);
			}
		});
	}
	
	//  获取Activity上下文
	public static Context getActiContext() {
		return mcontext;
	}
	
	//  弹出窗口警告  
	public void DialogShow() {
		// exitDialogBuilder doubles as an "open" flag. It is non-null while the dialog is showing, so a
		// second request does nothing. Both buttons reset it.
		if(exitDialogBuilder == null){
	        exitDialogBuilder = new AlertDialog.Builder(mcontext);
	        exitDialogBuilder.setTitle(R.string.exitTitle);
	        exitDialogBuilder.setMessage(R.string.exitGame);
	        // Back cannot dismiss the dialog, so one of the two buttons always runs and clears
	        // exitDialogBuilder.
	        exitDialogBuilder.setCancelable(false); // 点击后退不关闭对话框
	        
	        exitDialogBuilder.setPositiveButton(R.string.exitsure, new DialogInterface.OnClickListener() {			
	        	@Override
	        	public void onClick(DialogInterface dialog, int id) {
	        		exitDialogBuilder = null;
	        		AndquitActivity.this.finish();
	        		// After finish, the process is killed outright, so nothing queued afterwards
	        		// runs.
	        		android.os.Process.killProcess(android.os.Process.myPid());
	        	}
	        });
	        
	        exitDialogBuilder.setNegativeButton(R.string.exitcancel, new DialogInterface.OnClickListener() {			
	        	@Override
	        	public void onClick(DialogInterface dialog, int id) {
	        		// Cancelling tells Unity to end its loading overlay. The third argument is not
	        		// used here.
	        		SendMessageToUnity("AudioController","endPopLoading","something");
	        		exitDialogBuilder = null;
	        	}
	        });
	        
	        AlertDialog ad = exitDialogBuilder.create();
	        ad.show();
		}		
	}
	
	public void GetSQPID() {
		runOnUiThread(new Runnable(){
			public void run(){
				SendMessageToUnity("_37Wan_Obj","SetPartnerID", sqw.getSQPID());
			}
		});
	}
	
	public void GetSQGameID() {
		runOnUiThread(new Runnable(){
			public void run(){
				SendMessageToUnity("_37Wan_Obj","SetSQWGameID", sqw.getSQGameID());
			}
		});
	}
	
	//  退出游戏弹窗
	public void showExitGame() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogShow();
			}
		});
	}
	
	/****************  Unity Jar 互传信息 ************************/
	public static void SendMessageToUnity(String GameObjectName, String FunctionName, String MsgToSend){
		UnityPlayer.UnitySendMessage(GameObjectName, FunctionName, MsgToSend);		
	}
}
