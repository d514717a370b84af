/*
 * Gathers device, network, battery and app-package details and hands them back as maps keyed by
 * the request, inside a lifecycle plugin registered under the "system" type. onCreate fills the
 * cached identifiers, starts a battery broadcast receiver and obtains the WifiManager that later
 * Wi-Fi queries need, so the query methods assume it has already run. Each public entry point
 * takes a JSONObject request, reads fixed keys from it and swallows JSON errors, returning
 * whatever it managed to collect. onDestroy unregisters the receiver that onCreate registered.
 */
package com.ys.uitls.plugin.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.ys.uitls.GameHelper;
import com.ys.uitls.GameUtils;
import com.ys.uitls.logger.PluginLogger;
import com.ys.uitls.plugin.DefaultLifeCyclePlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏的系统信息
 */
public class SystemInfo extends DefaultLifeCyclePlugin {

    /**
     * Stays empty until the UI-thread task posted in onCreate runs, so an early "phoneID" query
     * can return "".
     */
    String   deviceID    = "";
    String   macAddress  = "";
    /**
     * Replaced in onCreate by the dotted Wi-Fi address; keeps this default only if onCreate has
     * not run.
     */
    String   hostIPAdress= "0.0.0.0";
    /**
     * Static, so every instance shares it; written only by BatteryBroadcastReceiver and read by
     * getBatteryLevel, and 0 until the first battery broadcast arrives.
     */
    public static int      batteryLevel = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy through the same Cocos2dxActivity
     * context.
     */
    BatteryBroadcastReceiver receiver_battery = new BatteryBroadcastReceiver();
    IntentFilter             filter_battery_changed = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    /**
     * Holds the value getWifiLevel computed last; getWifiLevel returns it unchanged when
     * wifiManager is null.
     */
    public int     wifiLevel = 0;
    private WifiInfo    wifiInfo   = null;
    private WifiManager wifiManager= null;

    /**
     * The "system" support type is what ties this plugin to requests of that type.
     */
    public SystemInfo() {
        addSupportType("system");
    }

    @Override
    public String getName() {
        return "SystemInfo";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }


    @Override
    public void onCreate(final Activity activity, Bundle bundel) {
        super.onCreate(activity, bundel);

        // Device ID and MAC address are read on the UI thread, so they are filled in after
        // onCreate returns, not before.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TelephonyManager tm = (TelephonyManager) SystemInfo.this.activity.getSystemService(Context.TELEPHONY_SERVICE);
                if(null != tm) {
                    // String concatenation turns a null device ID into the text "null", not an
                    // empty value.
                    deviceID = "" + tm.getDeviceId();
                }

                WifiManager wifiMgr = (WifiManager) SystemInfo.this.activity.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                macAddress = wifiInfo.getMacAddress();
            }
        });

        // Computed on the calling thread right away, unlike the identifiers read in the posted
        // task above.
        hostIPAdress = getHostIpAddress();


        //注册receve
        Cocos2dxActivity.getContext().registerReceiver(receiver_battery, filter_battery_changed);
        // Must be set before getWifiLevel can refresh the level.
        wifiManager =	(WifiManager) this.activity.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Counts only Wi-Fi, and Ethernet where the platform defines it, as connected; an active
     * mobile connection gives false.
     */
    private boolean isNetworkConnected() {
        boolean flag = true;
        ConnectivityManager cm =(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            List<Integer> availableTypes = new ArrayList<Integer>();
            availableTypes.add(ConnectivityManager.TYPE_WIFI);

            try {
                // TYPE_ETHERNET is looked up by reflection, and if the field does not exist only
                // Wi-Fi is accepted.
                Field fld = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
                availableTypes.add(fld.getInt(null));
            } catch(NoSuchFieldException e) {
                //ignore
            } catch (IllegalAccessException iae) {
                throw new RuntimeException(iae);
            }

            // A null active network, for example with no connection, also gives false.
            if ((networkInfo == null) || !availableTypes.contains(networkInfo.getType())) {
                flag = false;
            }
        } else {
            flag = false;
        }

        return flag;
    }

    public String getHostIpAddress() {
        WifiManager wifiMgr =	(WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        int p3 = ip & 0x000000FF;
        ip >>>=8;
        int p2 = ip & 0x000000FF;
        ip >>>=8;
        int p1 = ip & 0x000000FF;
        ip >>>=8;
        int p0 = ip & 0x000000FF;
        return p3+"."+p2+"."+p1+"."+p0;
    }

    public String getLocalIpAddress() {
        return hostIPAdress;
    }

    /**
     * Returns an empty map if obj is null, "key" is missing or it is empty; otherwise returns
     * "key" plus the "value" found by _getSystemInfo.
     */
    public Map<String,Object> getSystemInfo(JSONObject obj)
    {
        Map<String,Object> ret = new HashMap<String,Object>();

        if(obj != null)
        {
            String key;
            try {
                key = obj.getString("key");
                if(key != null && !"".equals(key)) {
                    ret.put("key",key);

                    ret.put("value",_getSystemInfo(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Needs "mode", "key" and "value" all present; if one is missing, the JSONException leaves the
     * fields read so far and "" for the rest, and those are still put in the map.
     */
    @SuppressWarnings("static-access")
    public Map<String,Object> getAppConfig(JSONObject obj)
    {
        Map<String,Object> ret = new HashMap<String,Object>();

        if(obj != null) {
            String mode   = "";
            String key    = "";
            String objRet = "";
            try {
                mode = obj.getString("mode");
                key  = obj.getString("key");
                String defaultValue= obj.getString("value");
                objRet = defaultValue;

                // A mode other than "app" or "activity" leaves objRet as the default value from
                // the request.
                if(mode != null && !"".equals(mode) && key != null && !"".equals(key) && defaultValue != null) {
                    if(mode.equalsIgnoreCase("app")) {
                        // The keys "version", "versionCode" and "packageName" come from the
                        // package itself; any other "app" key is looked up through GameHelper with
                        // the default value.
                        if("version".equalsIgnoreCase(key)) {
                            objRet = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                        } else if("versionCode".equalsIgnoreCase(key)) {
                            objRet = ""+activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                        } else if("packageName".equalsIgnoreCase(key)) {
                            objRet = activity.getPackageName();
                        } else {
                            objRet = GameHelper.getMeta_Application(activity,key,defaultValue);
                        }
                    } else if(mode.equalsIgnoreCase("activity")) {
                        objRet = GameHelper.getMeta_Activity(activity,key,defaultValue);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            ret.put("mode",mode);
            ret.put("key",key);
            ret.put("value",objRet);
        }

        return ret;
    }

    /**
     * Tries to open "url" with ACTION_VIEW; if no activity can handle it, a dialog offers to open
     * the "dl" link instead.
     */
    public void startApp(JSONObject obj)
    {
        if(obj != null) {
            String  uriString = null;
            String  tipsString= null;
            String  dlString  = null;
            try {
                uriString = obj.getString("url");
                // "tips" is optional and falls back to a fixed Chinese message.
                if(obj.optString("tips", null) != null) {
                    tipsString = obj.getString("tips");
                } else {
                    tipsString = "系统没有安装相应的客户端";
                }
                // "dl" is read last, so if it is missing the exception leaves uriString and
                // tipsString already set and dlString null.
                dlString = obj.getString("dl");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A missing or empty "url" stops here with nothing shown.
            if(uriString == null || "".equals(uriString)) {
                return;
            }

            final Uri    uri   = Uri.parse(uriString);
            final Uri    uriDL = dlString != null ? Uri.parse(dlString) : null;
            final String tips  = tipsString;
            if(uri != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(intent);
                        } catch (Exception e1) {
                            AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
                            if(dlg != null) {
                                dlg.setMessage(tips);
                                dlg.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uriDL);
                                            activity.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // The dialog can't be dismissed with back, so the user must pick
                                // download or cancel.
                                dlg.setNegativeButton("取消", null);
                                dlg.setCancelable(false);
                                dlg.show();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Always returns an empty map; the "info" text is only written to PluginLogger when it is
     * present and not empty.
     */
    public Map<String,Object> logger(JSONObject obj)
    {
        Map<String,Object> ret = new HashMap<String,Object>();

        if(obj != null)
        {
            String info;
            try {
                info = obj.getString("info");
                if(info != null && !"".equals(info)) {
                    PluginLogger.d(this,info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Returns a String for "phoneID" and "macAddress", a boxed int for "wifiLevel", "batteryLevel"
     * and "netState", and "" for any other key.
     */
    public Object _getSystemInfo(String info)
    {
        return "phoneID".equals(info)     ? deviceID   :
                "macAddress".equals(info) ? macAddress :
                        "wifiLevel".equals(info)   ? getWifiLevel() :
                                "batteryLevel".equals(info)? getBatteryLevel():
                                        "netState".equals(info)    ? getNetType()   : "";
    }

    /**
     * Ignores its argument and returns the MAC address cached in onCreate.
     */
    protected String getMacAddress(String info)
    {
        return macAddress;
    }

    protected String getMd5(String info)
    {
        return GameUtils.md5_hex(info);
    }

    /**
     * Maps the active network to a level: none gives 0, mobile gives 1, Wi-Fi gives 2, and any
     * other type, such as Ethernet, stays 0.
     */
    protected int getNetType()
    {
        int ret = 0;

        ConnectivityManager connMgr = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if(networkInfo == null) {
            ret = NETLEVEL_STRENGTH_NONE_OR_UNKNOWN;
        } else {
            int nType = networkInfo.getType();
            if(nType == ConnectivityManager.TYPE_MOBILE) {
                ret = NETLEVEL_STRENGTH_POOR;//gprs
            } else if(nType == ConnectivityManager.TYPE_WIFI ) {
                ret = NETLEVEL_STRENGTH_MODERATE;//wifi
            }
        }

        return ret;
    }

    protected int getBatteryLevel(){
        return batteryLevel;
    }

    protected  int getWifiLevel() {
        if(wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();

            // An RSSI from -100 to 0 dBm gives a level from 0 to 100 (-40 dBm gives 60); any other
            // reading resets the level to 0.
            int wifiStrength = wifiInfo.getRssi();
            if((wifiStrength <= 0) && (wifiStrength >=-100)){
                wifiLevel = 100 + wifiStrength;
            }else {
                wifiLevel =0 ;
            }
        }

        return wifiLevel;
    }

    @Override
    public void onResume_after(Activity activity) {
        super.onResume_after(activity);
    }

    @Override
    public void onPause_after(Activity activity) {
        super.onPause_after(activity);
    }

    /**
     * The receiver field is never set to null, so the unregister call always runs here.
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if(receiver_battery != null) {
            Cocos2dxActivity.getContext().unregisterReceiver(receiver_battery);
        }
    }

    /**
     * Turns each battery broadcast into a percentage stored in the static batteryLevel.
     */
    class BatteryBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())){
                int level = intent.getIntExtra("level",0);
                int scale = intent.getIntExtra("scale", 100);
                // The raw level is scaled to 0–100; level 45 on scale 50 gives 45*100/50 = 90, and
                // a missing extra gives level 0 and scale 100.
                batteryLevel = level*100/scale;
            }
        }
    }

    /**
     * getNetType only produces 0, 1 and 2; GOOD and GREAT are defined here but that method never
     * returns them.
     */
    public static final int NETLEVEL_STRENGTH_NONE_OR_UNKNOWN = 0;
    /** Poor network signal.网络等级：很差*/
    public static final int NETLEVEL_STRENGTH_POOR = 1;
    /** Moderate network signal.网路等级：一般 */
    public static final int NETLEVEL_STRENGTH_MODERATE = 2;
    /** Good network signal.网络等级：好 */
    public static final int NETLEVEL_STRENGTH_GOOD = 3;
    /** Great network signal.网络等级：很好 */
    public static final int NETLEVEL_STRENGTH_GREAT = 4;
}
