/*
 * Static entry points for the game. Most requests first register the caller's handler with the
 * controller's event manager. They then call KKGameSdkManager and turn its numeric status
 * callbacks into dispatched events: login, payment, statistics and real-name.
 * requestKKPlatformInit must run first, because it creates the controller instance. The other
 * requests call getInstance().getEventManager() without a null check. The application lifecycle
 * hooks only log, except onApplicationCreate, which also forwards to preInit.
 */
package com.kk.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.kk.library.event.PaymentEvent;
import com.kk.library.event.RealInfoEvent;
import com.kk.library.event.StatisticsReporteEvent;
import com.kk.library.event.UserLoginEvent;
import com.kk.library.event.handler.PaymentHandler;
import com.kk.library.event.handler.RealInfoHandler;
import com.kk.library.event.handler.StatisticsReportenHandler;
import com.kk.library.event.handler.UserCenterExitHandler;
import com.kk.library.event.handler.UserLoginHandler;
import com.kk.library.model.KKDataBean;
import com.kk.library.utils.KKRequestUtils;
import com.kk.library.utils.KKSPUtils;
import com.kk.library.utils.KLog;

import java.util.Map;

public class KKGameSdkPlatform {

    public static void onApplicationAttachBaseContext(Context context) {
        KLog.i("onApplicationAttachBaseContext");

    }

    public static void onApplicationCreate(Context context) {
        KLog.i("onApplicationCreate");
        // The context is cast to Application, so the caller must pass the Application itself.
        KKGameSdkController.preInit((Application) context);
    }

    public static void onApplicationTerminate(Context context) {
        KLog.i("onApplicationTerminate");

    }

    public interface PlatformInitCompleteCallback {
        void onPlatformInitComplete(int code, String extras);
    }


    public static KKGameSdkPlatform instance;
    /**
     * @Description: 平台初始化
     */
    public static void requestKKPlatformInit(Application application , Context context,
                                              PlatformInitCompleteCallback initCompleteCallback) {
        // The controller is created before init starts, so handlers registered by later requests
        // land in this event manager. Calling init again replaces the controller.
        KKGameSdkController.controllerInit();
        KKGameSdkManager.getInstance().kkInitGameAction(application, context, new KKGameSDKManagerInterface(){
            @Override
            public void initStatusCallback(Integer status, String errMsg) {
                super.initStatusCallback(status, errMsg);
                Log.d("KReleaseLog", "初始化code=" + status);
                // Success (2004) reaches the callback with null extras. Failure (2003) and any
                // other code, such as 2001 for a missing app key, pass the message along.
                if (status == 2004) {
                    notifyPlatformInitComplete(initCompleteCallback,status,null);
                } else if (status == 2003) {
                    notifyPlatformInitComplete(initCompleteCallback,status,errMsg);
                    Log.d("KReleaseLog", "初始化失败,失败原因:"+errMsg);
                }else {
                    notifyPlatformInitComplete(initCompleteCallback,status,errMsg);
                }
            }
        });
    }

    /**
     * With a null callback, the init result is simply dropped.
     */
    public static void notifyPlatformInitComplete(PlatformInitCompleteCallback initCompleteCallback, int code, String extras) {
        if (initCompleteCallback != null) {
            initCompleteCallback.onPlatformInitComplete(code, extras);
        }
    }

    //显示登录界面
    public static void requestLogin(Activity activity, UserLoginHandler userLoginHandler) {

        // The handler is registered before the dialog opens, so it is already in place when a
        // login event is dispatched.
        if(userLoginHandler!=null){
            KKGameSdkController.getInstance().getEventManager().registerEventHandler(userLoginHandler);
        }

        KKGameSdkManager.getInstance().kkShowLoginAction(activity, new KKGameSDKManagerInterface() {

            @Override
            public void loginStatusCallback(Integer status, @Nullable KKDataBean kkdBean) {
                super.loginStatusCallback(status, kkdBean);
                // A 3004 status that arrives without a bean is still reported as a failed login,
                // with "3004" as its extras.
                if (status == 3004){
                    if (kkdBean != null)
                        notifytLoginSuccess(kkdBean);
                    else
                        notifytLoginFailed(""+status);
                    // After a successful login, the floating user-centre ball is shown. Its logout
                    // callback only writes a log line.
                    KKGameSdkManager.getInstance().kkShowUserCenterBall(activity,null, new KKGameSDKManagerInterface() {

                        @Override
                        public void logoutCallback() {
                            super.logoutCallback();
                            Log.d("KReleaseLog", "注销成功");
                        }
                    });
                }else {
                    // The extras carry the status as text, for example "3001".
                    notifytLoginFailed(""+status);
                    // The dialog stays open for another try, whose result goes to the same handler.
                    KKGameSdkController.getInstance().getEventManager().registerEventHandler(userLoginHandler);
                }
            }
        });
    }
    //登录事件结果，登录成功
    public static void notifytLoginSuccess(KKDataBean kkdBean) {
        KKGameSdkController.getInstance().getEventManager().dispatchEvent(new UserLoginEvent(UserLoginEvent.SUCCESS, kkdBean));
    }

    //登录事件结果，登录失败
    public static void notifytLoginFailed(String extras) {
        KKGameSdkController.getInstance().getEventManager().dispatchEvent(new UserLoginEvent(UserLoginEvent.FAILED, extras));
    }

    //登录事件结果，登录取消
    public static void notifytLoginCancel(String extras) {
        KKGameSdkController.getInstance().getEventManager().dispatchEvent(new UserLoginEvent(UserLoginEvent.USER_CANCEL, extras));
    }


    //支付请求
    public static void requestPay(Activity activity, Map<String, String> payInfoMap, PaymentHandler paymentHandler) {

        if(paymentHandler != null){
            KKGameSdkController.getInstance().getEventManager().registerEventHandler(paymentHandler);
        }

        // With no stored user record (not logged in) the pay ends as failed.
        Gson gson = new Gson();
        // This reads the same stored user record that KKGameSdkManager reads.
        String saveDataJson = KKSPUtils.getInstance().getString("SAVE_USER_KEY", "");
        KKDataBean kkdBean = gson.fromJson(saveDataJson, KKDataBean.class);
        if (kkdBean == null) {
            // This event is dispatched directly, before any request is made, so the registered
            // payment handler receives it at once.
            KKGameSdkController.getInstance().getEventManager().dispatchEvent(new PaymentEvent(3, null, "未登录"));
            return;
        }
        // These puts change the caller's map, the same way the manager's payment path does.
        payInfoMap.put("paychannel", "10009");
        payInfoMap.put("uid", kkdBean.getUserid());
        // Only the single-activity overload of kkPublicToPay is used here.
        KKRequestUtils.ins().kkPublicToPay(payInfoMap, activity);
    }


    //设置统计
    public static void requestStatisticsReporte(Activity activity,Map<String, String> roleInfoMap, StatisticsReportenHandler statisticsReportenHandler){

        if(statisticsReportenHandler != null){
            KKGameSdkController.getInstance().getEventManager().registerEventHandler(statisticsReportenHandler);
        }

        // Status 4004 becomes a success event. Any other code, such as 4003 (not logged in) or
        // 4001 (request failed), becomes a failed event carrying that code and message.
        KKGameSdkManager.getInstance().kkSetStatisticsAction(activity, roleInfoMap, new KKGameSDKManagerInterface(){
            @Override
            public void statisticsCallback(Integer status, String errMsg) {
                super.statisticsCallback(status, errMsg);
                Log.d("KReleaseLog", "统计上报code=" + status);
                if (status == 4004) {
                    notifytStatisticsReporteSuccess();
                }else {
                    notifytStatisticsReporteFailed(status, errMsg);
                }
            }
        });
    }

    public static void notifytStatisticsReporteSuccess() {
        // The success event always carries code 4004 and empty extras.
        KKGameSdkController.getInstance().getEventManager().dispatchEvent(new StatisticsReporteEvent(StatisticsReporteEvent.SUCCESS, 4004 ,""));
    }

    public static void notifytStatisticsReporteFailed(int status,String extras) {
        KKGameSdkController.getInstance().getEventManager().dispatchEvent(new StatisticsReporteEvent(StatisticsReporteEvent.FAILED, status ,extras));
    }

    //注册用户中心退出事件处理
    public static void requestUserCenterExit(Activity activity, UserCenterExitHandler userCenterExitHandler){

        // This only registers the handler. Nothing in this method dispatches an exit event.
        if(userCenterExitHandler != null){
            KKGameSdkController.getInstance().getEventManager().registerEventHandler(userCenterExitHandler);
        }
    }


    //实名请求
    public static void requestRealInfo(Activity activity, RealInfoHandler realInfoHandler) {

        if(realInfoHandler != null){
            KKGameSdkController.getInstance().getEventManager().registerEventHandler(realInfoHandler);
        }

        KKGameSdkManager.getInstance().kkGetRealInfoAction(activity, new KKGameSDKManagerInterface() {

            @Override
            public void realInfoCallback(Integer status) {
                super.realInfoCallback(status);
                // Whatever status the real-name request returns is dispatched as a RealInfoEvent
                // without being checked.
                notifytrequestRealInfoSuccess(status);
            }
        });
    }
    //实名事件结果
    public static void notifytrequestRealInfoSuccess(int status) {
        KKGameSdkController.getInstance().getEventManager().dispatchEvent(new RealInfoEvent(status));
    }


    /**
     * Both post helpers go through the controller's main-looper Handler, so they need
     * controllerInit to have run.
     */
    public static void post2MainThread(Runnable runnable) {
        KKGameSdkController.getInstance().post2MainThread(runnable);
    }

    public static void post2MainThreadDelayed(Runnable runnable, long delayedMillis) {
        KKGameSdkController.getInstance().post2MainThreadDelayed(runnable, delayedMillis);
    }
}
