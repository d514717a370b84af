/*
 * Binds DefaultAccountPaySDK to the IXProxy SDK. onCreate registers mUserActionListener and reads
 * the app id from application metadata. Login and logout are started on the UI thread, and their
 * results come back through the listener into the base class's onLogin_ and onLogout_ handlers.
 * For payment, doAction_pay builds an order and posts a message to mHandler, and _pay then adjusts
 * the goods name and count on the UI thread before calling IXProxy.pay, whose outcome mPayListener
 * toasts, logs and reports as cb_pay (pending gives no callback). Player-info actions map to
 * numeric codes sent with the cached m_playerInfo through IXProxy.extFunc.
 */
package com.ys.uitls.plugin.sdk.xingyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixsdk.pay.IXProxy;
import com.ixsdk.pay.login.IXUser;
import com.ixsdk.pay.login.IXUserActionListener;
import com.ixsdk.pay.pay.IXPayListener;
import com.ixsdk.pay.pay.IXPayResult;
import com.ys.uitls.GameHelper;
import com.ys.uitls.logger.PluginLogger;
import com.ys.uitls.plugin.account.xingyun.PlayerInfo;
import com.ys.uitls.plugin.pay.xingyun.OrderInfo_SDK;
import com.ys.uitls.plugin.pay.xingyun.PayOrder_SDK;
import com.ys.uitls.plugin.pay.xingyun.PayResult_SDK;
import com.ys.uitls.plugin.sdk.DefaultAccountPaySDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Xingyun_SDK extends DefaultAccountPaySDK {

    /**
     * Message codes matched by mHandler's switch.
     */
    private static final int SDK_PAY_WILL = 1;
    private static final int SDK_PAY_RESULT = 2;
    private static final int SDK_ORDER_ERROR = 3;
    /**
     * Default app id, kept until onCreate replaces it with the IXSDK_APPID metadata value (empty
     * if that entry is missing). It becomes the last field of the login uuid.
     */
    public static String appID_xingyun = "300411";

    
    /**
     * Values the game sends in the action field; doAction_SubmitPlayerInfo maps each one to an
     * extFunc code.
     */
    public static final int PlayerInfoAction_Create = 1;        /**< 创建角色  */
    public static final int PlayerInfoAction_Login = 2;         /**< 角色登录 */
    public static final int PlayerInfoAction_Upgrade = 4;       /**< 角色升级 */
    public static final int PlayerInfoAction_Logout = 8;        /**< 角色下线 */
    
    public static String TAG="xingyunSDK";
    
    // 支付回调
    private IXPayListener mPayListener = new IXPayListener() {
        @Override
        public void onSuccess(IXPayResult payResult) {
            String msg = "pay success: ";
            if (payResult != null)
                msg += payResult.toString();

            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            PluginLogger.d(Xingyun_SDK.this, "msg: " + msg);
            payCallback(new PayResult_SDK(m_payOrder, payResult));
        }


        @Override
        public void onPending(IXPayResult payResult) {
            String msg = "pay pending: ";
            if (payResult != null)
                msg += payResult.toString();

            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            PluginLogger.d(Xingyun_SDK.this, "msg: " + msg);
        }


        @Override
        public void onFail(String info) {
            String msg = "pay fail:";
            if (!TextUtils.isEmpty(info))
                msg += info;

            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            PluginLogger.d(Xingyun_SDK.this, "msg: " + msg);
            payCallback(new PayResult_SDK(m_payOrder, null));
        }
    };

    // 支付
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_WILL:{
                    PluginLogger.d(Xingyun_SDK.this, "will pay");
                    // The cast holds because doAction_pay sets obj only together with
                    // SDK_PAY_WILL.
                    final OrderInfo_SDK info = (OrderInfo_SDK)msg.obj;
                    GameHelper.runOnUIThread(new Runnable(){
                        public void run() {
                            _pay(info);
                        }
                    });
                    
                }
                break;
                case SDK_ORDER_ERROR: {
                    Toast.makeText(activity, "订单错误:", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    };
    
    // 登陆
    private IXUserActionListener mUserActionListener = new IXUserActionListener() {
        @Override
        public void onLoginSuccess(IXUser user) {
            PluginLogger.d(Xingyun_SDK.this, "loginSuccess");
            PluginLogger.d(Xingyun_SDK.this, "onReceive: user_id " + user.getChannelUserId());
            
            Map<String, Object> data = new HashMap<String, Object>();
            // The sessionID and uuid entries are exactly what onLogin_success forwards as
            // cb_login.
            data.put("sessionID", user.getIXToken());
            
            // Five fields joined by "|": channel user id, pay channel, IX time, IX sign and app
            // id, e.g. "u1|ch|1234|sig|" followed by appID_xingyun.
            StringBuilder uuid = new StringBuilder();
            uuid.append(user.getChannelUserId()).append("|");
            uuid.append(user.getPayChannel()).append("|");
            uuid.append(user.getIXTime()).append("|");
            uuid.append(user.getIXSign()).append("|");
            uuid.append(appID_xingyun);
            data.put("uuid", uuid.toString());
            
            // 控制登录状态
            Xingyun_SDK.this.onLogin_success(data);
            
            // 记录用户信息
            data = new HashMap<String, Object>();
            // This second map is only logged; it is neither stored nor sent.
            data.put("uuid", user.getChannelUserId());
            data.put("uname", user.getChannelUserName());
            data.put("loginTime", user.getIXTime());
            data.put("payChannel", user.getPayChannel());
            data.put("appid", appID_xingyun);
            
            PluginLogger.d(Xingyun_SDK.this, "userInfo: " + GameHelper.mapToJsonString(data));
        }


        @Override
        public void onLogout() {
            // The SDK's logout notice is treated as success with a null map, which
            // onLogout_success never reads.
            Xingyun_SDK.this.onLogout_success(null);
        }
        @Override
        public void onLoginFail(String msg) {
            // The reason is placed in the map, but onLogin_fail does not forward it; it only
            // clears the flags.
            Toast.makeText(activity, "loginFail", Toast.LENGTH_SHORT).show();
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("reason", msg);
            Xingyun_SDK.this.onLogin_fail(data);
            
        }
    };

    
    @Override
    public String getName() {
        return "xingyunSDK";
    }
    @Override
    public String getVersion() {
        return "1.0";
    }
    
    /**
     * Cached player fields: setPlayerExtData parses new JSON into this object, and exitGame
     * resends whatever was parsed last.
     */
    private volatile PlayerInfo m_playerInfo = new PlayerInfo();

    @Override
    public void onCreate(Activity activity, Bundle bundel) {
        super.onCreate(activity, bundel);
        // The login listener is registered before the app id is read, and a missing IXSDK_APPID
        // entry leaves the id empty.
        IXProxy.getInstance().setUserActionListener(mUserActionListener);
        System.out.println("appID_xingyun:"+appID_xingyun);
        appID_xingyun = GameHelper.getMeta_Application(activity, "IXSDK_APPID", "");
        System.out.println("appID_xingyun:"+appID_xingyun);
    }

    // 支付: the order being paid, handed back to the script with the result (cb_pay)
    private volatile PayOrder_SDK m_payOrder;

    @Override
    public void pay(JSONObject param){
        System.out.print("will pay");
        // The order is built from the raw param, and doAction_pay drops it unless it is a channel
        // order.
        PayOrder_SDK order = new PayOrder_SDK(param);
        m_payOrder = order;
        doAction_pay(order);
    }
    
    private void doAction_pay(PayOrder_SDK infoOrder){
        // Null or non-channel orders return without any message or callback.
        if(infoOrder == null || !infoOrder.isChannelOrder()){
            return;
        }
        
        // A null OrderInfo_SDK means no order could be built, so the message becomes
        // SDK_ORDER_ERROR.
        OrderInfo_SDK info = infoOrder.createOrderInfo();
        Message msg = new Message();
        if (info != null) {
            msg.what = SDK_PAY_WILL;
            msg.obj = info;
        } else {
            msg.what = SDK_ORDER_ERROR;
        }
        mHandler.sendMessage(msg);
    }
    
    /**
     * Runs on the UI thread. For SMS pay it aborts with a toast when the operator code is -1 and
     * otherwise adds the ixsdk_smspay extra. It then rewrites the goods name and count and calls
     * IXProxy.pay with the order number and mPayListener.
     */
    protected void _pay(final OrderInfo_SDK info) {
        Intent extra = null;

        String goodsName = info.productName;
        int goodsCount = 1;

        if (info.isSmsPay) {
            int operaterCode = IXProxy.getInstance().getOperatorCode(activity.getApplication());
            // -1: 无法识别的运营商
            if (operaterCode == -1) {
                Toast.makeText(activity, "无法识别的sim卡", Toast.LENGTH_SHORT).show();
                return;
            }

            extra = new Intent().putExtra("ixsdk_smspay", true);

            // Codes 0 to 2 only choose the toast text; any other recognised code goes on silently.
            switch (operaterCode) {
            case 0:
                Toast.makeText(activity, "移动" + info.productID, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, "联通" + info.productID, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "电信" + info.productID, Toast.LENGTH_SHORT).show();
                break;
            default:
            }
        }

        if (goodsCount == 1) {
            // Names containing 月卡 become 250 units of 元宝 on the listed pay channels, and one 张月卡
            // on all others.
            if (goodsName.indexOf("月卡") >= 0) {
                String channelName = IXProxy.getInstance().getPayChannel(activity);
                if (channelName.equals("pyw") || channelName.equals("tencent")
                        || channelName.equals("shandou") || channelName.equals("shoumeng")
                        || channelName.equals("pingan") || channelName.equals("youmi")
                        || channelName.equals("kaopu") || channelName.equals("2yl")
                        || channelName.equals("mjzy") || channelName.equals("mzyw")) {
                    goodsName = "元宝";
                    goodsCount = 250;
                } else {
                    goodsName = "张月卡";
                    goodsCount = 1;
                }
            } else {
                // For "60元宝", pos is 2 and the prefix "60" gives goodsCount 60 with goodsName 元宝.
                // A pos of 0 or -1 skips this step, and a non-numeric prefix leaves both values
                // unchanged.
                int pos = goodsName.indexOf("元宝");
                if (pos > 0) {
                    try{
                        goodsCount = Integer.valueOf(goodsName.substring(0, pos));
                        goodsName = "元宝";
                    }catch(Exception e){
                        
                    }
                   

                }
            }
        }

        IXProxy.getInstance().pay(activity, info.productID, goodsName, goodsCount, info.money,
                info.orderNO, extra, mPayListener);
    }
    
    @Override
    public void doAction_login() {
        // super sets m_bLogining before the UI-thread login is queued, so login() drops a second
        // request that arrives in the meantime.
        super.doAction_login();
        GameHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                IXProxy.getInstance().login(activity);
            }
        });
    }
    // 接口IAction_User
    @Override
    public void doAction_logout() {
        // super sets m_bLogouting first, so logout() ignores repeats until onLogout_success or
        // onLogout_fail clears it.
        super.doAction_logout();
        GameHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                IXProxy.getInstance().logout(Xingyun_SDK.this.activity);
            }
        });
        
    }
    @Override
    public void doAction_switch() {
        super.doAction_switch();
    }
    @Override
    public void doAction_verify(JSONObject params) {
        super.doAction_verify(params);
    }

    // 玩家信息
    @Override
    public void doAction_SubmitPlayerInfo(JSONObject param){
        System.out.println(param.toString());
        if(!m_bLoginSuccess) {
           return;
        }
        
        if ( param.has("action")) {

            try {

                int action = param.getInt("action");

                switch (action) {

                case PlayerInfoAction_Create:

                    setPlayerExtData(1001, param);
                    break;


                case PlayerInfoAction_Login:

                    setPlayerExtData(1003, param);
                    break;


                case PlayerInfoAction_Upgrade:

                    setPlayerExtData(1002, param);
                    break;


                case PlayerInfoAction_Logout:

                    setPlayerExtData(1004, param);
                    break;


                default:
                    break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    private void setPlayerExtData(int type, JSONObject obj) {

        // Parses into the shared m_playerInfo, so fields not present in obj keep whatever an
        // earlier call left there.
        m_playerInfo.parse(obj);

        IXProxy.getInstance().extFunc(activity, null, type, new Intent().putExtras(m_playerInfo.toBundle()));
    }
    
    // 退出游戏
    public void exitGame(JSONObject param){
        // Clears m_bLoginSuccess before sending, so a repeated exit is ignored. It resends the
        // cached player data with the same code that the Logout action uses.
        if(m_bLoginSuccess == false)
            return;
        m_bLoginSuccess = false;
        IXProxy.getInstance().extFunc(activity, null, 1004, 
                new Intent().putExtras(m_playerInfo.toBundle()));
    }

}
