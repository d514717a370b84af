/*
 * Connects the Cocos2d-x game's native layer with the FastSdk channel SDK for init, login,
 * payment, exit, permissions, analytics, sharing and real-name checks. Init must run first,
 * because it stores the activity, context and handler in static fields that every other method
 * reads, and it then registers the init, login and pay callbacks through sdkApplocationInit.
 * Requests from the game are posted to that handler before reaching FastSdk. SDK callbacks come
 * back through the set* wrappers, which post again before calling the matching native method. The
 * init outcome is kept in three static fields that SDKInitStatus, SDKStatus and SDKGetInitInfo
 * read back, and product info is cached the same way for getProductInfo.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.LoginCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.ReturnValue;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.callback.CommonCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.PayProduct;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;

public class BelrevexSDK {


    //mark - 动态权限申请
    /**
     * 权限申请请求码
     */
    protected static final int PERMISSIONS_REQUEST_CODE = 2;

    /**
     * CocosActivity
     */
    protected static Cocos2dxActivity mCocos2dxActivity = null;
    //CONTEXT环境变量
    protected static Context gContext = null;

    //用来调用主线程
    protected static Handler mHandler = null;

    //是否初始化成功
    protected static boolean IS_BelrevexSDK_OK = false;

    /**
     * BelrevexSDK的初始化状态
     */
    private static int belrevexSDKStatus = 0;

    /**
     * BelrevexSDK初始化返回信息
     */
    private static String belrevexSDKInitInfo = "";

    /**
     * BelrevexSDK产品信息
     */
    private static String belrevexProduceInfo = "";

    /**
     * 初始化活动及句柄
     *
     * @param cocos2dxActivity
     * @param handler
     */
    public static void Init(Cocos2dxActivity cocos2dxActivity, Handler handler) {

        // A null activity leaves every static field as it was, so later calls keep using whatever
        // an earlier Init stored, or a null handler if none ran.
        if (cocos2dxActivity != null) {
            mCocos2dxActivity = cocos2dxActivity;

            gContext = cocos2dxActivity;

            // Every posting method below calls mHandler.post, so this handler must be set before
            // any of them runs. Before a successful Init it is null, and post would throw a
            // NullPointerException.
            mHandler = handler;

            // IS_BelrevexSDK_OK becomes true only in onInitSuccess. Until then, every Init call
            // repeats FastSdk.init and the callback registration, while FastSdk.onCreate runs on
            // every call.
            if (!IS_BelrevexSDK_OK) {
                //初始化FastSDK
                FastSdk.init(cocos2dxActivity);
            }
            //生命周期
            FastSdk.onCreate(cocos2dxActivity);

            // Callback registration is itself posted to the handler, so it runs after this method
            // returns and after FastSdk.onCreate.
            if (!IS_BelrevexSDK_OK) {
                sdkApplocationInit();
            }
        }
    }

    //初始化状态
    public static native void setCCBelrevexSDKInitStatus(int status, String info, boolean is_exit);

    /**
     * Posting makes the native call run on the handler's thread rather than inside the SDK
     * callback. sdkApplocationInit sends status 1 with is_exit true on success and status 2 with
     * is_exit false on failure.
     */
    public static void setBelrevexSDKInitStatus(final int status, final String info, final boolean is_exit) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setCCBelrevexSDKInitStatus(status, info, is_exit);
            }
        });
    }

    //支付状态
    public static native void setCCBelrevexSDKPayStatus(int status, String info);

    /**
     * Pay results use 1 for success and 2 for failure, both from the per-call callback in
     * SDKPayAndroid and from the global one registered in sdkApplocationInit.
     */
    public static void setBelrevexSdkPayStatic(final int status, final String info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setCCBelrevexSDKPayStatus(status, info);
            }
        });
    }

    //登录状态
    public static native void setCCBelrevexSDKLoginStatus(int result, String uid);

    public static native void setCCBelrevexSDKLoginStatusAccessToken(String accessToken);

    public static native void setCCBelrevexSDKLoginStatusChannel(String channel, String channelUid);

    public static native void setCCBelrevexSDKLoginStatusBind(boolean bindPhone, boolean bindEmail);

    public static native void setCCBelrevexSDKLoginStatusVar(int status);

    /**
     * status is 1 for login success, 2 for failure and 3 for logout, as the login callback passes
     * it. Failure and logout send productId 0, uid "0" and empty strings, and the shown callers
     * always pass false for both bind flags.
     */
    public static void setBelrevexSDKLoginStatus(final int status, final int productId, final String accessToken, final String s_uid,
                                               final String channel, final String channelUid, final boolean bindPhone, final boolean bindEmail) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The first native call carries productId with the uid. The status value goes last
                // through setCCBelrevexSDKLoginStatusVar, so the native side has the token,
                // channel and bind flags before it receives the status.
                setCCBelrevexSDKLoginStatus(productId, s_uid);
                setCCBelrevexSDKLoginStatusAccessToken(accessToken);
                setCCBelrevexSDKLoginStatusChannel(channel, channelUid);

                setCCBelrevexSDKLoginStatusBind(bindPhone, bindEmail);
                setCCBelrevexSDKLoginStatusVar(status);
            }
        });

    }

    //退出状态
    public static native void setCCBelrevexSDKExitStatus(int status, String info);

    /**
     * Exit status 1 is sent only from onCustomExit in SDKExit, and it carries the SDK's string.
     */
    public static void setBelrevexSDKExitStatus(final int status, final String info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setCCBelrevexSDKExitStatus(status, info);
            }
        });
    }

    //返回键状态
    public static native void setCCBelrevexSDKKeyBackStatus(int status);

    /**
     * KeyBack sends 1 through here on every back press, before any exit attempt.
     */
    public static void setBelrevexSdkKeyBackStatic(final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setCCBelrevexSDKKeyBackStatus(status);
            }
        });
    }

    //权限状态
    public static native void setCCBelrevexSDKPermissions(String permissions);

    //特殊方法返回值
    public static native void setCCBelrevexSDKSpecialInvokeVar(String var);

    //sdk初始化状态判断
    public static boolean SDKInitStatus() {
        // Set true only by onInitSuccess and false by onInitFail, so it reads false until FastSdk
        // answers.
        return IS_BelrevexSDK_OK;
    }

    //sdk状态，0=>初始化，1=》成功，2=失败
    public static int SDKStatus() {
        // Holds 0 until an init callback arrives, then 1 on success or 2 on failure.
        return belrevexSDKStatus;
    }

    /**
     * Returns the JSON string from the last init callback, or the empty string before any has
     * arrived.
     */
    public static String SDKGetInitInfo() {
        return belrevexSDKInitInfo;
    }

    //sdk登录
    public static boolean SDKLogin(boolean isQQ) {
        // Before init succeeds no login is posted, yet true is still returned, so the return value
        // does not show whether login started.
        if (IS_BelrevexSDK_OK) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // isQQ is passed straight to FastSdk.login, along with the activity that Init
                    // stored as gContext.
                    FastSdk.login(gContext, isQQ);
                }
            });
        }
        return true;
    }

    //sdk注销
    public static boolean SDKLoginOut() {
        // Unlike SDKLogin, logout, exit and both pay methods are posted whether or not init has
        // succeeded.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FastSdk.logout(gContext, null);
            }
        });
        return true;
    }

    //sdk退出
    public static boolean SDKExit() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // With onCustomExit the game decides what happens, receiving exit status 1. With
                // onExitSuccess the activity is finished and the process is killed on the handler
                // thread.
                FastSdk.exit(gContext, null, new ExitCallback() {
                    @Override
                    //退出回调,抛出到上层处理，这里用于提示用户自己实现
                    public void onCustomExit(String str) {
                        setBelrevexSDKExitStatus(1, str);
                    }

                    @Override
                    //默认退出，不需要退出可以不处理。
                    public void onExitSuccess(String str) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Finishing the activity and then killing this process's own pid
                                // ends the app entirely instead of leaving it in the background.
                                AppActivity.appContext.finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        });
                    }
                });
            }
        });
        return true;
    }

    //sdk，数字支付
    public static boolean SDKPay(String name, int money, String callinfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike SDKPayAndroid, this overload hands name, amount and callback info
                // straight to FastSdk.pay and passes no callback of its own.
                FastSdk.pay(gContext, name, money, callinfo);
            }
        });
        return true;
    }

    //sdk，本地化支付
    public static boolean SDKPayAndroid(String name, int money, String callinfo, String itemId, String locate, boolean is2google) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Each request buys one unit of itemId at the amount given, and locate goes out as
                // the currency extra.
                PayParams payParams = new PayParams();
                payParams.setItemId(itemId);
                payParams.setItemName(name);
                payParams.setAmount(money);
                payParams.setCount(1);
                payParams.setCallbackInfo(callinfo);
                payParams.addExtendParam("currency", locate);

                // is2google is inverted into isSupportThirdPayment: true sends "false" and false
                // sends "true". For example, SDKPayAndroid(..., true) posts
                // isSupportThirdPayment=false and payType=1.
                if (is2google) {
                    payParams.addExtendParam("isSupportThirdPayment", "false");
                } else {
                    payParams.addExtendParam("isSupportThirdPayment", "true");
                }
                payParams.addExtendParam("payType", "1");
                FastSdk.pay(gContext, payParams, new PayCallback() {

                    //支付成功
                    public void onSuccess(String result) {
                        // These per-call results use the same status codes as the global pay
                        // callback: 1 for success and 2 for failure.
                        setBelrevexSdkPayStatic(1, result);
                        Log.e("\u652f\u951f\u65a4\u62f7\u951f\u7f34\u7678\u62f7", result);
                    }

                    //支付失败
                    public void onFail(String result) {
                        setBelrevexSdkPayStatic(2, result);
                        Log.e("\u652f\u951f\u65a4\u62f7\u5931\u951f\u65a4\u62f7", result);
                    }
                });
            }
        });
        return true;
    }

    //获取产品信息
    public static String getProductInfo() {
        return belrevexProduceInfo;
    }

    //同步产品信息
    public static void syncProductInfo(String items) {
        // The product list arrives asynchronously. Until onProductInfo fires, getProductInfo keeps
        // returning the previous value, which starts as the empty string.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The id list handed to FastSdk.getProductInfo stays empty.
                List<String> itemIds = new ArrayList<>();
                FastSdk.getProductInfo(itemIds, new ProductCallback() {
                    @Override
                    public void onProductInfo(List<PayProduct> list) {
                        Log.e("\u951f\u65a4\u62f7\u53d6\u951f\u65a4\u62f7\u793a\u951f\u65a4\u62f7\u54c1\u951f\u53eb\u618b\u62f7\u951f\u65a4\u62f7\u606f\u951f\u7f34\u7678\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u606f\u951f\u65a4\u62f7", list.toString());
                        // The cache holds the list's toString form rather than JSON built here, so
                        // its format is whatever PayProduct's toString produces. On failure the
                        // cache keeps its previous value.
                        belrevexProduceInfo = list.toString();
                    }
                    @Override
                    public void onFail(String s) {
                        Log.e("\u951f\u65a4\u62f7\u53d6\u951f\u65a4\u62f7\u793a\u951f\u65a4\u62f7\u54c1\u951f\u53eb\u618b\u62f7\u951f\u65a4\u62f7\u606f\u5931\u951f\u65a4\u62f7", "");
                    }
                });
            }
        });
    }

    //sdk，发送数据
    public static boolean SDKSendBIData(String metric, String jsonString) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The result callback is empty, so the outcome of the BI send never reaches the
                // game, and the method returns true regardless.
                FastSdk.getBiInterface(gContext).sendBIData(metric, jsonString, new SendBICallback() {
                    @Override
                    public void onResult(String s) {

                    }
                });
            }
        });
        return true;
    }

    //sdk,集合权限
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // One array for all results, so the native side receives one message: the permissions
        // that were denied while a rationale can still be shown.
        JSONArray deniedPermissions = new JSONArray();
        // Index i pairs each result with its permission, because Android delivers the two arrays
        // in the same order.
        for (int i = 0; i < grantResults.length; i++) {
            // Example: with CAMERA granted and STORAGE denied with a rationale, the one message is
            // an array holding STORAGE. A permission denied with no rationale is not listed.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(mCocos2dxActivity, permissions[i]);
                if (showRequestPermission) {
                    deniedPermissions.put(permissions[i]);
                }
            }
        }
        // This is sent directly on the calling thread, not through the handler. It is sent even as
        // "[]" when nothing qualifies, whereas SDKsetPermission reports the all-granted case as
        // "{}".
        setCCBelrevexSDKPermissions(deniedPermissions.toString());
    }

    //sdk,设置权限
    public static void SDKsetPermission(String permissionsJson) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expects a JSON array of permission names. Malformed JSON is caught below and
                    // its stack trace printed, and nothing is reported to the native side.
                    JSONArray jsonArray = new JSONArray(permissionsJson);
                    List<String> mPermissionList = new ArrayList<>();
                    // Example: for ["android.permission.CAMERA","android.permission.RECORD_AUDIO"]
                    // with CAMERA already granted, only RECORD_AUDIO is requested, and the answer
                    // comes later through onRequestPermissionsResult.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (ContextCompat.checkSelfPermission(mCocos2dxActivity, jsonArray.getString(i)) != PackageManager.PERMISSION_GRANTED) {
                            mPermissionList.add(jsonArray.getString(i));
                        }
                    }
                    // When everything is already granted no dialog is shown, and the native side
                    // receives "{}" at once.
                    if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                        setCCBelrevexSDKPermissions("{}");
                    } else {//请求权限方法
                        String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                        ActivityCompat.requestPermissions(mCocos2dxActivity, permissions, PERMISSIONS_REQUEST_CODE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //sdk,设置扩展信息
    public static boolean SDKsetUserExtData(String action, String phylum, String classfield, String roleid, String rolename,
                                            String rolelevel, String zoneid, String zonename, String balance, String vip,
                                            String partyname, String appversion, String appresversion) {
        // The arguments are positional. action maps to ACTION through to appresversion, which maps
        // to APP_RES_VERSION, so callers must keep this order.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //创建Map对象
                Map<String, String> userExtData = new HashMap<String, String>();
                // HashMap accepts null values, so a null argument is still stored under its key
                // and passed on to FastSdk.
                userExtData.put("ACTION", action);
                userExtData.put("PHYLUM", phylum);
                userExtData.put("CLASSFIELD", classfield);
                userExtData.put("ROLE_ID", roleid);
                userExtData.put("ROLE_NAME", rolename);
                userExtData.put("ROLE_LEVEL", rolelevel);
                userExtData.put("ZONE_ID", zoneid);
                userExtData.put("ZONE_NAME", zonename);
                userExtData.put("BALANCE", balance);
                userExtData.put("VIP", vip);
                userExtData.put("PARTY_NAME", partyname);
                userExtData.put("APP_VERSION", appversion);
                userExtData.put("APP_RES_VERSION", appresversion);
                FastSdk.setUserExtData(gContext, userExtData);
            }
        });
        return true;
    }

    //mark - 初始化方法
    public static boolean sdkApplocationInit() {

        // The callbacks are built and registered on the handler thread, so IS_BelrevexSDK_OK
        // cannot become true before this post has run.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                InitCallback mInitCallback = new InitCallback() {

                    @Override
                    //初始化成功
                    public void onInitSuccess(String jsonResutl) {

                        // All three fields are written before the report is posted, so a native
                        // caller reacting to it already sees SDKInitStatus, SDKStatus and
                        // SDKGetInitInfo updated.
                        IS_BelrevexSDK_OK = true;

                        belrevexSDKStatus = 1;

                        belrevexSDKInitInfo = jsonResutl;

                        setBelrevexSDKInitStatus(1, jsonResutl, true);


                    }

                    @Override
                    //初始化失败
                    public void onInitFail(String jsonResutl) {

                        // A failure clears the flag, so the next Init runs FastSdk.init and
                        // registers the callbacks again.
                        IS_BelrevexSDK_OK = false;

                        belrevexSDKStatus = 2;

                        belrevexSDKInitInfo = jsonResutl;

                        setBelrevexSDKInitStatus(2, jsonResutl, false);


                    }
                };

                // This global pay callback is the one handed to applicationInit, while
                // SDKPayAndroid also supplies its own callback for each request.
                PayCallback mPayCallback = new PayCallback() {
                    @Override
                    //支付成功
                    public void onSuccess(String jsonResutl) {
                        setBelrevexSdkPayStatic(1, jsonResutl);

                    }

                    @Override
                    //支付失败
                    public void onFail(String jsonResutl) {
                        setBelrevexSdkPayStatic(2, jsonResutl);
                    }
                };


                LoginCallback mLoginCallback = new LoginCallback() {

                    @Override
                    //注销回调 //变更导致账号注销
                    public void onLogout(Object o) {
                        // Each login callback posts to the handler, and setBelrevexSDKLoginStatus
                        // posts again, so the native calls run two handler turns after the SDK
                        // callback.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                setBelrevexSDKLoginStatus(3, 0, "", "0", "", "", false, false);

                            }
                        });
                    }

                    @Override
                    //回调中实现登录成功之后逻辑，登录成功
                    public void onLoginSuccess(UserLoginResponse loginResponse, Object o) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Real-name auth is posted separately. Its result arrives
                                    // later through setCCBelrevexSDKSpecialInvokeVar, not with the
                                    // login status.
                                    getRealName();
                                    // Any exception in this block is swallowed, such as a null uid
                                    // failing to unbox to long, and in that case no login status
                                    // reaches the native side.
                                    Integer productId = FastSdk.getChannelInfo().getProductId();

                                    String accessToken = loginResponse.getAccessToken();
                                    Long uid = loginResponse.getUid();
                                    String channel = loginResponse.getChannel();
                                    String channelUid = loginResponse.getChannelUid();

                                    // The boxed Long is unboxed before conversion, so the uid
                                    // reaches the game as a decimal string such as "123456".
                                    long l_uid = uid;

                                    String s_uid = String.valueOf(l_uid);

                                    setBelrevexSDKLoginStatus(1, productId, accessToken, s_uid, channel, channelUid, false, false);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                    @Override
                    //回调中处理登录失败的逻辑
                    public void onLoginFailed(ReturnValue returnValue, Object o) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                setBelrevexSDKLoginStatus(2, 0, "", "0", "", "",false, false);

                            }
                        });
                    }

                };
                // All three callbacks are registered in this single call, and init results can
                // only arrive after it runs.
                FastSdk.applicationInit(gContext, mInitCallback, mLoginCallback, mPayCallback);
            }
        });

        return true;
    }



    public static void KeyBack() {

        // The back-key report is sent first on every press. Exit is attempted only once init has
        // succeeded; otherwise the press is reported and nothing more happens.
        setBelrevexSdkKeyBackStatic(1);

        if (IS_BelrevexSDK_OK == true) {
            SDKExit();
        }

    }


    // Share 1
    public static void facebookShareIMAGE(String photoUrl) {
        // Runs on the caller's thread without going through the handler. Outcomes are only logged,
        // and nothing reaches the native side.
        FastSdk.facebookShare(FacebookShareType.IMAGE, photoUrl, new FacebookShareCallback() {

            @Override
            public void onSuccess(String message) {
                Log.e("onSuccess ", message);
            }

            @Override
            public void onCancel() {
                Log.e("onCancel", "");
            }

            @Override
            public void onError(String message) {
                Log.e("onError ", message);
            }
        });
    }

    // Share 2
    public static void facebookShareLINK(String photoUrl) {
        // Same as the image share except for FacebookShareType.LINK; the string argument is passed
        // through unchanged.
        FastSdk.facebookShare(FacebookShareType.LINK, photoUrl, new FacebookShareCallback() {

            @Override
            public void onSuccess(String message) {
                Log.e("onSuccess ", message);
            }

            @Override
            public void onCancel() {
                Log.e("onCancel", "");
            }

            @Override
            public void onError(String message) {
                Log.e("onError ", message);
            }
        });
    }


    // Share 3
    public static void facebookShareVIDEO(String photoUrl) {
        // Same as the other two shares except for FacebookShareType.VIDEO.
        FastSdk.facebookShare(FacebookShareType.VIDEO, photoUrl, new FacebookShareCallback() {

            @Override
            public void onSuccess(String message) {
                Log.e("onSuccess ", message);

            }

            @Override
            public void onCancel() {
                Log.e("onCancel", "");

            }

            @Override
            public void onError(String message) {
                Log.e("onError ", message);
            }
        });
    }


    /**
     * Reads a meta-data value from the app's manifest. It returns "" when the package lookup
     * fails, when there is no meta-data bundle, or when the key is absent; an integer value 5, for
     * example, comes back as "5".
     */
    public static String getAndroidManifestMeta(String key) {
        try {
            Bundle meta = gContext.getPackageManager().getApplicationInfo(gContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 特殊方法
     *
     * @param code 特殊方法调用标识
     */
    public static void specialInvoke(int code) {
        // The channel string must equal "belrevex" exactly; on any other channel the method
        // returns without a callback.
        String channel = FastSdk.getChannelInfo().getChannel();

        //仅hoolai渠道支持
        if (channel.equals("belrevex")) {
            // Runs only on the "belrevex" channel and when FastSdk reports support for the code. Any
            // other code, or any unsupported case, does nothing and sends no reply.
            boolean supportRealNameAuth = FastSdk.hasFunctionCode(code);
            if (supportRealNameAuth) {

                switch (code) {
                    // Code 2 always reports realName 1 and adult 1, ignoring the SDK's success
                    // flag and data.
                    case 2:
                        FastSdk.invokeSpecialFunction(code, new CommonCallback() {
                            @Override
                            public void process(int pFunctionCode, boolean pIsSuccess, Object... pData) {
                                setCCBelrevexSDKSpecialInvokeVar("{\"realName\":1,\"adult\":1}");

                            }
                        });

                        break;

                    case 3:
                        //检查是否实名认证，成功时返回结果原样交给上层
                        FastSdk.invokeSpecialFunction(code, new CommonCallback() {
                            @Override
                            public void process(int pFunctionCode, boolean pIsSuccess, Object... pData) {
                                // On success the first data item's toString is passed on
                                // unchanged; on failure a fixed reply with realName 0 and adult 0
                                // is sent.
                                if (pIsSuccess) {
                                    setCCBelrevexSDKSpecialInvokeVar(pData[0].toString());
                                } else {
                                    setCCBelrevexSDKSpecialInvokeVar("{\"realName\":0,\"adult\":0}");
                                }
                            }
                        });

                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Posts a real-name check and answers each outcome with one JSON string through
     * setCCBelrevexSDKSpecialInvokeVar. It is called on login success and can also be called
     * directly.
     */
    public static void getRealName() {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FastSdk.getRealNameAuth(mCocos2dxActivity, new RealNameAuthCallBack() {
                    @Override
                    public void onSuccess(Boolean isAdult, Integer age, String realName) {
                        //实名认证成功

                        if (isAdult == true) {
                            // The age is concatenated into the JSON text. For example, isAdult
                            // false with age 17 gives
                            // {"realName":1,"age":17,"result":"onSuccess","adult":0}.
                            setCCBelrevexSDKSpecialInvokeVar("{\"realName\":1,\"age\":" + age + ",\"result\":\"onSuccess\",\"adult\":1}");
                        } else {
                            setCCBelrevexSDKSpecialInvokeVar("{\"realName\":1,\"age\":" + age + ",\"result\":\"onSuccess\",\"adult\":0}");
                        }

                    }

                    @Override
                    public void onFail(String errMsg) {
                        //实名认证失败
                        setCCBelrevexSDKSpecialInvokeVar("{\"realName\":0,\"age\":0,\"result\":\"onFail\",\"adult\":0}");

                    }

                    // notSupport is reported as an adult aged 20, so unsupported channels look the
                    // same to the game as verified adults.
                    @Override
                    public void notSupport() {
                        //当前渠道不支持实名认证,按照成年处理
                        setCCBelrevexSDKSpecialInvokeVar("{\"realName\":1,\"age\":20,\"result\":\"notSupport\",\"adult\":1}");
                    }
                }, true);
            }
        });
    }


}
