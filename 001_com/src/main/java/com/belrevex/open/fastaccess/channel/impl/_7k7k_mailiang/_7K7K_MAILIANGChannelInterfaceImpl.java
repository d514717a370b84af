/*
 * Adapts the shared channel interface to the KK game SDK, turning each platform request into a
 * KKGameSdkPlatform call and each SDK result into the inherited init, login, pay or real-name
 * callback. Initialization comes first: on success it registers the user-center exit handler that
 * reports logout. Login fills the inherited account fields and passes them through validateSid
 * before showing the floating user-center ball. Payment runs in two stages: pay maps the item to a
 * configured store product and saves the order, then onSaveCallbackInfoSuccess opens the SDK
 * payment. Role data from setUserExtData0 supplies the server and role ids that payment sends.
 */
package com.belrevex.open.fastaccess.channel.impl._7k7k_mailiang;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.kk.library.KKGameSDKManagerInterface;
import com.kk.library.KKGameSdkManager;
import com.kk.library.KKGameSdkPlatform;
import com.kk.library.event.handler.PaymentHandler;
import com.kk.library.event.handler.RealInfoHandler;
import com.kk.library.event.handler.StatisticsReportenHandler;
import com.kk.library.event.handler.UserCenterExitHandler;
import com.kk.library.event.handler.UserLoginHandler;
import com.kk.library.model.KKDataBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/*
 * 渠道接口适配
 */
public class _7K7K_MAILIANGChannelInterfaceImpl extends AbstractChannelInterfaceImpl {

    private final _7K7K_MAILIANGChannelInfo channelInfo;

    public _7K7K_MAILIANGChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        super(buildPackageInfo);
        // The extend-info JSON is parsed once here; its product list drives every pay lookup.
        this.channelInfo = JSON.parseObject(buildPackageInfo.getChannelInfo().getExtendInfo(), _7K7K_MAILIANGChannelInfo.class);
    }


    //服务器id 角色id
    private String serverId;
    /**
     * Both ids stay null until setUserExtData0 runs, so a payment made before any role report
     * sends null server and role ids.
     */
    private String roleId;

    @Override
    public void applicationInit(Context context) {
        super.applicationInit(context);
        //初始化
        LogUtil.e("初始化开始");
        // The context must be an Activity, or the cast throws; the same holds for login, pay and
        // role reporting.
        KKGameSdkPlatform.requestKKPlatformInit(((Activity) context).getApplication(), context,
                new KKGameSdkPlatform.PlatformInitCompleteCallback() {
                    @Override
                    public void onPlatformInitComplete(int code, String msg) {
                        Log.d("KReleaseLog", "初始化code="+String.valueOf(code)+",errorMsg = " + msg);
                        // Only code 2004 counts as success; any other code reports init failure
                        // with an empty message.
                        if(code == 2004) {
                            initCallback.onInitSuccess("");

                            // The exit handler is registered only after a successful init, and it
                            // is the only path here that reports logout to the platform.
                            KKGameSdkPlatform.requestUserCenterExit((Activity) context, new UserCenterExitHandler() {

                                @Override
                                public void onUserCenterExitEventSuccess() {
                                    LogUtil.e("注销接口调用");
                                    loginCallback2.onLogout("");
                                }
                            });
                        } else {
                            initCallback.onInitFail("");
                        }
                    }
                });
    }

    @Override
    public void login(final Context context, Object resultHandler) {
        super.login(context, resultHandler);
        // This is called before the SDK login request starts.
        sendInvokeChannelLogin();
        //登陆
        LogUtil.e("登录执行");
        KKGameSdkPlatform.requestLogin((Activity) context, new UserLoginHandler() {

            @Override
            public void onLoginSuccess(KKDataBean loginInfo) {
                // A null loginInfo ends the flow without calling any login callback.
                if (loginInfo != null) {

                    Log.d("KReleaseLog", "登录用户信息userid="+loginInfo.getUserid()+"username=" + loginInfo.getUsername());
                    Log.d("KReleaseLog", "登录用户信息=" + loginInfo.toString());
                    channelUid = loginInfo.getUserid();
                    nickName = loginInfo.getUsername();
                    // The inherited fields are set before validateSid is called; the SDK's vkey
                    // serves as the session id.
                    sessionId = loginInfo.getVkey();
                    validateSid(context, new ILoginResponse() {
                        @Override
                        public void success(UserLoginResponse userLoginResponse) {
                            loginCallback2.onLoginSuccess(userLoginResponse);

                            //显示悬浮球
                            KKGameSdkManager.getInstance().kkShowUserCenterBall(context, null, new KKGameSDKManagerInterface() {

                                @Override
                                public void logoutCallback() {
                                    super.logoutCallback();
                                    Log.d("KReleaseLog", "注销成功");
                                }
                            });
                        }

                        @Override
                        public void fail(String s) {
                            loginCallback2.onLoginFailed(s);
                        }
                    });
                }
            }

            @Override
            public void onUserCancel() {
                // A cancelled login only logs and does not call loginCallback2.
                Log.d("KReleaseLog", "登录onUserCancel回调");
            }

            @Override
            public void onLoginFailed(String errorInfo) {
                sendLoginCallbck("登录失败");
                loginCallback2.onLoginFailed("");
            }
        });
    }

    @Override
    public void logout(Context mContext, Object resultHandler) {
        super.logout(mContext, resultHandler);
        // Logout here only shows a toast; the user switches accounts through the SDK user center,
        // whose exit handler is set in applicationInit.
        Toast.makeText(mContext,"请通过其他方式进行注销切换账号",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void pay(Context context,PayParams payParams, PayCallback callback) {
        super.pay(context,payParams, callback);

        // With no matching product the payment stops here, before any order is saved, and fails.
        _7K7K_MAILIANGChannelInfo.Pay payByNameAndAmount = channelInfo.getPayByNameAndAmount(payParams.getItemName(), payParams.getAmount());
        if (payByNameAndAmount == null) {
            Toast.makeText(context, "商品不存在", Toast.LENGTH_LONG).show();
            payCallback.onFail("商品不存在");
            return;
        }
        // The configured storeId replaces the item id and is later sent as the SDK goods id.
        payParams.setItemId(payByNameAndAmount.getStoreId());

        // A random UUID serves as the outside order id; onSaveCallbackInfoSuccess receives an
        // outOrderId and sends it as both cporder and custom.
        saveCallbackInfo(context, UUID.randomUUID().toString(), payParams);
    }

    @Override
    protected void onSaveCallbackInfoSuccess(Context context, final String outOrderId, final PayParams payParams) {
        super.onSaveCallbackInfoSuccess(context, outOrderId, payParams);

        Map<String, String> payInfo = new HashMap<>();
        payInfo.put(KKGameSDKManagerInterface.PayKey_server_id, serverId);
        payInfo.put(KKGameSDKManagerInterface.PayKey_roleid, roleId);
        payInfo.put(KKGameSDKManagerInterface.PayKey_goodsid, payParams.getItemId());
        // Integer division drops the remainder, so 600 gives 6 and 650 also gives 6.
        int amt = payParams.getAmount() / 100;
        payInfo.put(KKGameSDKManagerInterface.PayKey_amt, String.valueOf(amt));
        payInfo.put(KKGameSDKManagerInterface.PayKey_paygold, payParams.getItemName());
        payInfo.put(KKGameSDKManagerInterface.PayKey_cporder, outOrderId);
        payInfo.put(KKGameSDKManagerInterface.PayKey_custom, outOrderId);
        KKGameSdkPlatform.requestPay((Activity) context, payInfo, new PaymentHandler() {

            @Override
            public void onPaymentSuccess(String orderId) {
                LogUtil.d("onPaymentSuccess orderId = " + orderId);
                // The SDK order id is only logged; the platform gets an empty message.
                payCallback.onSuccess("");
                //支付成功
            }

            @Override
            public void onPaymentFailed(String orderId, String msg) {
                LogUtil.d("onPaymentSuccess=" + orderId + ",msg = " + msg);
                payCallback.onFail("");
            }

            @Override
            public void onUserCancel() {
                LogUtil.d("onUserCancel");
                // Cancellation is reported the same way as a failed payment.
                payCallback.onFail("");
            }
        });
    }

    @Override
    protected void setUserExtData0(Context context, Map<String, String> map) {
        super.setUserExtData0(context, map);

        // Missing keys become empty strings so the statistics map never holds null, except for
        // ACTION, which may stay null.
        String roleName = map.get("ROLE_NAME") == null ? "" : map.get("ROLE_NAME");
        roleId = map.get("ROLE_ID") == null ? "" : map.get("ROLE_ID");
        String roleLevel = map.get("ROLE_LEVEL") == null ? "" : map.get("ROLE_LEVEL");
        serverId = map.get("ZONE_ID") == null ? "" : map.get("ZONE_ID");
        String serverName = map.get("ZONE_NAME") == null ? "" : map.get("ZONE_NAME");
        String vipLevel = map.get("VIP") == null ? "" : map.get("VIP");
        String action = map.get("ACTION");

        String mark = "角色数据上报";
        // Action "3" means role creation, "1" entering a server and "2" a level-up; null or any
        // other value keeps the generic report label.
        if ("3".equals(action)) {
            mark = "创建角色";
        } else if ("1".equals(action)) {
            mark = "进服";
        } else if ("2".equals(action)) {
            mark = "角色升级";
        }
        Map<String, String> statisticsInfo = new HashMap<>();
        statisticsInfo.put(KKGameSDKManagerInterface.Statistics_mark, mark);
        statisticsInfo.put(KKGameSDKManagerInterface.Statistics_roleid, roleId);
        statisticsInfo.put(KKGameSDKManagerInterface.Statistics_rolename, roleName);
        statisticsInfo.put(KKGameSDKManagerInterface.Statistics_rolelevel, roleLevel);
        statisticsInfo.put(KKGameSDKManagerInterface.Statistics_zoneid, serverId);
        statisticsInfo.put(KKGameSDKManagerInterface.Statistics_zonename, serverName);
        // Report results are only logged and never reach a caller callback.
        KKGameSdkPlatform.requestStatisticsReporte((Activity) context, statisticsInfo, new StatisticsReportenHandler() {

            @Override
            public void onStatisticsReportenSuccess() {
                // 数据上报成功
                Log.d("KReleaseLog", "统计上报成功");
            }

            @Override
            public void onStatisticsReportenFailed(int errorCode, String msg) {
                // 数据上报失败
                Log.d("KReleaseLog", msg);
                Log.d("KReleaseLog", "统计上报失败code="+String.valueOf(errorCode)+", msg="+msg);
            }
        });
    }

    @Override
    public void exit(Context context, Object exitHandler,ExitCallback exitCallback) {
        // No SDK exit call is made; the game is told to run its own exit.
        exitCallback.onCustomExit("");
    }

    @Override
    public void getRealNameAuth(Activity mContext, RealNameAuthCallBack callBack, boolean notDownload) {
        KKGameSdkPlatform.requestRealInfo(mContext, new RealInfoHandler() {

            @Override
            public void onRealInfoQueryResults(int resultCode) {
                Log.d("KReleaseLog","查询实名状态code="+String.valueOf(resultCode));
                // Code 1004 means verified and adult, 1005 verified but a minor; every other code
                // is reported as unverified or failed.
                if(resultCode == 1004) {
                    //实名且成年
                    Log.d("KReleaseLog","实名且成年");
                    callBack.onSuccess(true,null,null);
                } else if(resultCode == 1005) {
                    //实名未成年
                    callBack.onSuccess(false,null,null);
                } else {
                    //实名失败
                    callBack.onFail("玩家未实名或实名失败");
                }
            }

        });
    }
}
