/*
 * Hosts the Cocos2d-x game: it locks the screen to sensor landscape, keeps it on and fullscreen,
 * reads a FenbeRix app ID from a bundled config, and initialises the FenbeRix voice SDK and IXProxy.
 * After that it forwards each lifecycle callback to two collaborators, IXProxy.extFunc with a
 * distinct integer code per callback and the PluginMgr singleton. Resume and pause split
 * PluginMgr's hooks into before/after calls around the superclass. Stop and destroy notify both
 * collaborators before the superclass runs. The static block loads the native YvImSdk library when
 * the class loads, before any instance exists.
 */
package com.ys.ktby.xingyun;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.ixsdk.pay.IXProxy;
import com.ys.uitls.GameUtils;
import com.ys.uitls.plugin.PluginMgr;
import com.fenberix.im.sdk.lib.YvLoginInit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    private static native boolean nativeIsLandScape();
    private static native boolean nativeIsDebug();

    static final String CHECK_KEY = "YOUR_CHECK_KEY";
    final static String RUNCOUNT = "runCount";
    private final static String TAG_ID_FENBERIX = "appID_FenbeRix";
    /**
     * Fallback FenbeRix app ID, used whenever res/game.conf doesn't supply one.
     */
    private final static String APPID_FENBERIX = "YOUR_FENBERIX_APP_ID";
    static {
		// 加载底层SDK
		System.loadLibrary( "YvImSdk");
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	// 设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    	// 设置显示变暗的时候不休眠
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        //取YUNVA AppID
        String appId_fenberix = APPID_FENBERIX;
        JSONObject appInfo = GameUtils.readJsonObjectFromAssets(this, "res/game.conf");
        // The default is kept when the asset can't be read (null), when the key is missing or JSON
        // null, or when getString throws; the exception is only logged.
        if (appInfo != null && !appInfo.isNull(TAG_ID_FENBERIX)) {
        	try {
        		appId_fenberix = appInfo.getString(TAG_ID_FENBERIX);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        //云娃
    	YvLoginInit.initApplicationOnCreate(this.getApplication(), appId_fenberix);
        
        // 初始化星耘接口
        IXProxy.getInstance().extFunc(this, null, 10, null);
        
        // 插件机制
        // Called last in onCreate, after the window flags and both SDKs are set up.
        PluginMgr.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    public void onNewIntent(final Intent intent) {
    	super.onNewIntent(intent);
    	
    	IXProxy.getInstance().extFunc(this, null, 1, intent);
    	
        PluginMgr.getInstance().onNewIntent(this, intent);
    }

	@Override
	public void onStart() {
		super.onStart();
		
		IXProxy.getInstance().extFunc(this, null, 3, null);
		
		PluginMgr.getInstance().onStart(this);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		
		IXProxy.getInstance().extFunc(this, null, 2, null);
	}
	
	@Override
	public void onResume() {
		IXProxy.getInstance().extFunc(this, null, 11, null);
    	
		// The before and after hooks bracket super.onResume(), so plugins get one callback while
		// the superclass has not yet resumed and one after it has.
		PluginMgr.getInstance().onResume_befor(this);
    	super.onResume();
    	PluginMgr.getInstance().onResume_after(this);
    }

    @Override
    public void onPause() {
    	IXProxy.getInstance().extFunc(this, null, 12, null);
    	
    	PluginMgr.getInstance().onPause_befor(this);
    	super.onPause();
    	PluginMgr.getInstance().onPause_after(this);
    }
	
    @Override
	public void onStop() {
    	// Both collaborators are notified before super.onStop(), so they run while the activity is
    	// still in its started state; onDestroy uses the same order.
    	IXProxy.getInstance().extFunc(this, null, 0, null);
		PluginMgr.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		IXProxy.getInstance().extFunc(this, null, 13, null);
		PluginMgr.getInstance().onDestroy(this);
		super.onDestroy();
	}
	
	@Override
    public void onSaveInstanceState(Bundle bundel) {
		// Plugins write into the bundle first, so their entries are in it when the superclass
		// saves its state.
		PluginMgr.getInstance().onSaveInstanceState(this, bundel);
		super.onSaveInstanceState(bundel);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		PluginMgr.getInstance().onActivityResult(this, requestCode, resultCode, data);
		
		// data is null when the launched activity returned no result, so an empty Intent stands in
		// and the codes can still be attached; for example requestCode 1001 with RESULT_OK adds
		// ixsdk_requestCode=1001 and ixsdk_resultCode=-1.
		Intent intent;
		if (data == null) { 
			intent = new Intent();
		} else {
			intent = data;
		}
		intent.putExtra("ixsdk_requestCode", requestCode);
		intent.putExtra("ixsdk_resultCode", resultCode);
		
		IXProxy.getInstance().extFunc(this, null, 14, intent);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// extFunc takes only an Intent as payload, so the focus flag travels as the boolean extra
		// ixsdk_hasFocus.
		IXProxy.getInstance().extFunc(this, null, 4, new Intent().putExtra("ixsdk_hasFocus", hasFocus));
	}
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		IXProxy.getInstance().extFunc(this, null, 5, null);
	}
}
