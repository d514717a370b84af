/*
 * Singleton that carries out SDK actions: initialisation, the login dialog, real-name lookup,
 * statistics reports, the floating user-centre ball and payment. Each action hands its work to a
 * request, dialog or widget utility. The outcome comes back through a KKGameSDKManagerInterface
 * callback as a numeric status. Login state comes from KKAccountUtils. The current user is rebuilt
 * from the JSON stored under "SAVE_USER_KEY". kkInitGameAction stores the context and makes sure
 * an app key is set before the SDK is initialised.
 */
package com.kk.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.kk.library.config.KKConfig;
import com.kk.library.config.KKKeyConfig;
import com.kk.library.dialog.KKLoginDialog;
import com.kk.library.interf.KKCallBack;
import com.kk.library.interf.KKLogoutCallBack;
import com.kk.library.model.KKDataBean;
import com.kk.library.utils.KKAccountUtils;
import com.kk.library.utils.KKEnterUtils;
import com.kk.library.utils.KKRequestUtils;
import com.kk.library.utils.KKSPUtils;
import com.kk.library.widget.KKFloatBallUtils;

import java.util.Map;

/**
 * @Description: 单例模式
 */
public class KKGameSdkManager implements KKLogoutCallBack{

    public KKGameSDKManagerInterface logoutCallback = null;
    public Context mContext;
    private KKGameSdkManager(){

    }
    public static class Holder{
        /**
         * Holder idiom: the single instance is created when getInstance first touches Holder, and
         * class initialisation makes that creation happen once per class loader.
         */
        public static KKGameSdkManager single = new KKGameSdkManager();
    }
    public static KKGameSdkManager getInstance(){
        return Holder.single;
    }


    /**
     * @Description: 获取实名信息
     */
    public void kkGetRealInfoAction(Context mContext,final KKGameSDKManagerInterface callback) {
        KKRequestUtils.ins().getRealInfo(mContext, new KKCallBack() {
            @Override
            public void onSuccess(String respone) {
                super.onSuccess(respone);
                // The response string is parsed as an integer. A non-numeric response throws
                // NumberFormatException here, and no callback is made.
                callback.realInfoCallback(Integer.parseInt(respone));
            }
        });
    }

    //初始化游戏
    public void kkInitGameAction(Application application,Context context, final KKGameSDKManagerInterface callback) {
        // The stored context is cast to Activity when the SDK is initialised below, so it must be
        // an Activity.
        mContext = context;

        // The manifest is read only when no app key is configured yet. If metaData or the
        // "KKAPPKEY" entry is missing, the resulting exception lands in the catch block and
        // reports 2001.
        if (KKKeyConfig.getAPPKEY().equals("")) {
            try {
                ApplicationInfo ai = application.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                String appkey = ai.metaData.getString("KKAPPKEY");
                if(appkey.equals("")){
                    KReleaseLog("从清单文件APPKEY键读取初始化appkey时为空,请检查");
                    // Both the empty-key case and the read-error case report 2001. Only the
                    // message tells them apart.
                    callback.initStatusCallback(2001,"从清单文件APPKEY键读取初始化appkey时为空,请检查");
                    return;
                }else{
                    KKKeyConfig.setAPPKEY(appkey);
                }
            } catch (Exception e) {
                KReleaseLog("从清单文件APPKEY键读取初始化appkey时出错,请检查");
                callback.initStatusCallback(2001,"从清单文件APPKEY键读取初始化appkey时出错,请检查");
                return;
            }
        }

        //初始化SDK
        KKEnterUtils.getInstance().kkInitGame(application, (Activity) mContext, new KKCallBack() {
            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                callback.initStatusCallback(2003,errMsg);
            }

            @Override
            public void onSuccess(String loginResult) {
                super.onSuccess(loginResult);
                callback.initStatusCallback(2004,loginResult);
            }
        });
    }

    //弹出登陆界面
    public void kkShowLoginAction(Context context, final KKGameSDKManagerInterface callback) {
        KKLoginDialog loginDialog = new KKLoginDialog(context).setLoginCallback(new KKCallBack() {
            @Override
            public void onFail() {
                super.onFail();
                callback.loginStatusCallback(3001,null);
            }

            @Override
            public void loginOnSuccess(KKDataBean kkdBean) {
                super.loginOnSuccess(kkdBean);
                callback.loginStatusCallback(3004,kkdBean);
            }
        });
        loginDialog.show();
    }

    /**
     * @Description: 统计SDK上报
     */
    public void kkSetStatisticsAction(Context mContext,Map<String, String> roleInfoMap, final KKGameSDKManagerInterface callback){
        // A caller who is not logged in gets 4003 at once, and no request is sent.
        boolean isLogin = KKAccountUtils.kkLoginStatus();
        if (isLogin == false){
            callback.statisticsCallback(4003, "未登录");
            return;
        }

        // A key missing from the map yields null, which is passed on to the report request
        // unchanged.
        String mark = roleInfoMap.get(KKGameSDKManagerInterface.Statistics_mark);
        String roleId = roleInfoMap.get(KKGameSDKManagerInterface.Statistics_roleid);
        String roleName = roleInfoMap.get(KKGameSDKManagerInterface.Statistics_rolename);
        String roleLevel = roleInfoMap.get(KKGameSDKManagerInterface.Statistics_rolelevel);
        String areaId = roleInfoMap.get(KKGameSDKManagerInterface.Statistics_zoneid);
        String areaName = roleInfoMap.get(KKGameSDKManagerInterface.Statistics_zonename);

        Gson gson = new Gson();
        String saveDataJson = KKSPUtils.getInstance().getString("SAVE_USER_KEY", "");
        // The saved user bean supplies the userid that identifies the player in the report.
        KKDataBean kkdBean = gson.fromJson(saveDataJson, KKDataBean.class);

        // A failure reports 4001 with the server's reason appended to the message. A success
        // reports 4004.
        KKRequestUtils.ins().kkStatisticsReporte(mContext,kkdBean.getUserid(),KKConfig.CHANNEl,mark,roleId,roleName,roleLevel,areaId,areaName,new KKCallBack(){
            @Override
            public void onFailMsg(String failMsg) {
                super.onFailMsg(failMsg);
                callback.statisticsCallback(4001, "统计上报失败,原因:" + failMsg);
            }
            @Override
            public void onSuccess() {
                super.onSuccess();
                callback.statisticsCallback(4004, "统计上报成功");
            }
        });
    }


    //弹出用户中心按钮
    public void kkShowUserCenterBall(Context context, @Nullable ViewGroup contentView, KKGameSDKManagerInterface logoutCallback) {
        // Each call replaces the stored callback. kkLogout always invokes the most recent one.
        this.logoutCallback = logoutCallback;
        // Passing this as the logout listener routes logouts from the floating ball to kkLogout.
        KKFloatBallUtils.ins().showWithContextViewGroup((Activity) context, this, contentView);
    }
    @Override
    public void kkLogout() {
        // The floating ball must have been shown first. Otherwise logoutCallback is still null
        // when this runs.
        this.logoutCallback.logoutCallback();
    }

    /**
     * @Description: 支付
     */
    public void kkToPayAction(Context context, Map<String, String> payInfoMap, @Nullable Activity activity){
        // When no one is logged in, the pay request is dropped without any callback.
        boolean isLogin = KKAccountUtils.kkLoginStatus();
        if (isLogin == false){
            return;
        }
        Gson gson = new Gson();
        String saveDataJson = KKSPUtils.getInstance().getString("SAVE_USER_KEY", "");
        KKDataBean kkdBean = gson.fromJson(saveDataJson, KKDataBean.class);

        // These puts change the caller's map and overwrite any existing "paychannel" or "uid"
        // values.
        payInfoMap.put("paychannel","10009");
        payInfoMap.put("uid",kkdBean.getUserid());

        // With a second activity, the three-argument overload of kkPublicToPay is used. Otherwise
        // the two-argument one is.
        if (activity != null){
            KKRequestUtils.ins().kkPublicToPay(payInfoMap,(Activity) context,activity);
        }else {
            KKRequestUtils.ins().kkPublicToPay(payInfoMap,(Activity) context);
        }
    }

    /**
     * Logs at debug level under the tag "KReleaseLog".
     */
    private void KReleaseLog(String log){
        Log.d("KReleaseLog",log);
    }
    private void KDebugLog(String log){
    }
}
