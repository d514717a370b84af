package com.ys.uitls;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.ys.uitls.plugin.PluginMgr;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GameHelper {
	public static boolean isDebug = false;
	/**
	 * Prints only when isDebug is true, and the tag argument is ignored.
	 */
	public static void debug(String tag, String info)
	{
		if(!isDebug)
			return;
		System.out.print("GameHelper debuginfo: ");
		System.out.println(info);
	}
	
	/**
	 * Matches a literal backslash, a u and exactly four hex digits, capturing the digits.
	 */
	static Pattern rePattern = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
	private static String unescapeUnicode(String str){
        StringBuffer sb = new StringBuffer(str.length() + 1);
        Matcher m = rePattern.matcher(str);
        while (m.find())
        {
        	m.appendReplacement(sb, Matcher.quoteReplacement(Character.toString((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
	
	//同步消息返回;
	public static String recvGameMsg_lua_sync( final String jsonStr )
	{
		// Returned unchanged if the decoded text isn't a valid JSON object.
		String r = "{}";
		JSONObject obj;
		try {
			obj = new JSONObject(unescapeUnicode(jsonStr));
			r = PluginMgr.getInstance().postMsg_sync(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return r;
	}
	//异步消息返回
	public static void recvGameMsg_lua( final String jsonStr )
	{
		// Every call starts its own thread, so two messages sent back to back can reach postMsg in
		// either order.
		Runnable msgRunnable = new Runnable(){  
            public void run() {  
                try {  
            		JSONObject obj = new JSONObject(unescapeUnicode(jsonStr));
            		PluginMgr.getInstance().postMsg(obj);
                } catch (JSONException e) {  
                	e.printStackTrace();
        			// The original, undecoded string is logged, and only when isDebug is set.
        			debug("recvGameMsg_lua", jsonStr);
                }  
            }   
        };   
        // 必须异步调用
        new Thread(msgRunnable).start(); 
	}
	
	public static void runOnGLThread(final Runnable r)
	{
		// A null runnable, or no activity from PluginMgr, means the work is silently dropped;
		// runOnUIThread behaves the same way.
		if(r == null)
			return;
		Cocos2dxActivity activity = (Cocos2dxActivity) PluginMgr.getInstance().getActivity();
		if(activity == null){
			return;
		}
		activity.runOnGLThread(r);
	}
	public static void runOnUIThread(final Runnable r)
	{
		if(r == null)
			return;
		Cocos2dxActivity activity = (Cocos2dxActivity) PluginMgr.getInstance().getActivity();
		if(activity == null){
			return;
		}
		activity.runOnUiThread(r);
	}
	
	//post lua result callback
	static int luaFunc = 0;
	public static void postPlatMsg_lua( final String jsonStr )
	{
		Cocos2dxActivity activity = (Cocos2dxActivity) PluginMgr.getInstance().getActivity();
		if(activity == null){
			return ;
		}
		activity.runOnGLThread(new Runnable() {  
            public void run() {
            	// Zero means no Lua handler is registered, so replies posted before registration
            	// are dropped. The retain/release pair around the call leaves the handle's count
            	// as registPlatHandle_Lua set it.
            	if (luaFunc != 0){
            		debug("postPlatMsg_lua", jsonStr);
            		Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunc);  
            		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, jsonStr);  
            		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
            	}
            }   
        }); 
	}
	//post lua result callback
	public static void postPlatMapMsg_lua( final Map<String, Object> mapData )
	{
		if(mapData == null)
			return;
		
		postPlatMsg_lua(mapToJsonString(mapData));
	}
	
	// register the lua callback handle
	public static void registPlatHandle_Lua(final String tipInfo, final int luaHandler)
	{
		// The previous handle is released before it is replaced, so only the newest handler stays
		// retained; passing 0 just clears it.
		if(luaFunc != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction( luaFunc);
		
	    luaFunc = luaHandler;
	    
	    if(luaFunc != 0)
	    	Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunc);
	}
	public static void gameToPlat( final String msgID, final String jsonMsg)
	{
		Activity activity = PluginMgr.getInstance().getActivity();
        activity.runOnUiThread(new Runnable() {    
            @Override
            public void run() {
            	try {    
                    // A non-numeric msgID throws NumberFormatException, which the catch prints
                    // before dropping the message.
                    int nMsgID = Integer.parseInt(msgID);
                    recvGameMsg(nMsgID, jsonMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }  
            }
        });
	}
	public static void recvGameMsg( int msgID, final String jsonMsg)
	{
		
	}
	
	public static void postGameMsg(final int msgID, final String jsonMsg)
	{
		Cocos2dxActivity activity = (Cocos2dxActivity) PluginMgr.getInstance().getActivity();
		if(activity == null){
			return ;
		}
		
		activity.runOnGLThread( new Runnable() {  
            public void run() {  
            	
            }   
        }); 
	}
	
	public static void postGameMsg( final int msgID, final Map<String, Object> jsonObj)
	{
		postGameMsg(msgID, mapToJsonString(jsonObj));
	}
	
	public static void postLuaMsg(int luaFunc, Map<String, Object> jsonObj ) {
		// The handle is released once after the call, so each handle passed here is consumed and
		// can't be relied on afterwards.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, mapToJsonString(jsonObj));  
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
	}
	
	public static String mapToJsonString(Map<String, Object> jsonObj)
	{
		// Gson serialises the map's keys and values as a JSON object, e.g. {code=0} becomes
		// {"code":0}.
		return new Gson().toJson(jsonObj);
	}
	
	//---------------------------Meta---------------------------
	public static String getMeta_Application(Activity mainActivity,String strMetaInfo, String defaultVal) {
	
		String strRet = defaultVal;
		ApplicationInfo appInfo = null;
		// A null activity or key returns the default without a package lookup.
		if(mainActivity == null || strMetaInfo == null)
			return strRet;
		
		try 
		{
			// If the lookup fails the error is logged, appInfo stays null and the default is
			// returned.
			appInfo = mainActivity.getPackageManager(). getApplicationInfo(mainActivity.getPackageName(),PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (appInfo != null)
			strRet = getMeta(appInfo.metaData, strMetaInfo, strRet);
		
		return strRet;
	}
	
	public static String getMeta_Activity(Activity mainActivity, String strMetaInfo, String defaultVal) {
		String strRet = defaultVal;
		
		ActivityInfo componentInfo = null;
		if(mainActivity == null || strMetaInfo == null)
			return strRet;
		
		try {
			// Reads meta-data from this activity's own manifest entry, found through its component
			// name, rather than from the application entry.
			componentInfo = mainActivity.getPackageManager().getActivityInfo(mainActivity.getComponentName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (componentInfo != null)
			strRet = getMeta(componentInfo.metaData, strMetaInfo, strRet);
		
		return strRet;
	}
	
	/**
	 * Meta-data values of any type come back through toString, so an integer entry 123 yields
	 * "123". A null bundle, a missing key or a null value returns the default.
	 */
	private static String getMeta(Bundle meta_bundle, String strMetaInfo, String defaultVal) {
		String value = defaultVal;
		if (meta_bundle != null && meta_bundle.containsKey(strMetaInfo)) {
			Object value_obj = meta_bundle.get(strMetaInfo);
			if (value_obj != null) {
				value = value_obj.toString();
			}
		}
		return value;
	}
}
