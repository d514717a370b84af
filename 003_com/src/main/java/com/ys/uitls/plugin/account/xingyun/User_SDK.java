/*
 * Connects the game's account plugin actions to the IXProxy SDK. A login request is posted to the
 * UI thread; _login blocks repeat requests with m_bLogining, dims the screen with a dialog, and
 * calls IXProxy login. The result arrives in mUserActionListener, which sets the login flags,
 * stores the token, reports cb_login or cb_logout through PluginMgr, and removes the dim. Game
 * role submissions are forwarded as SDK extended data only while m_bLoginSuccess is set. The back
 * key runs the SDK exit flow, which ends the process.
 */
package com.ys.uitls.plugin.account.xingyun;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixsdk.pay.IXProxy;
import com.ixsdk.pay.app.IXExitListener;
import com.ixsdk.pay.login.IXUser;
import com.ixsdk.pay.login.IXUserActionListener;
import com.ys.uitls.GameHelper;
import com.ys.uitls.logger.PluginLogger;
import com.ys.uitls.plugin.PluginMgr;
import com.ys.uitls.plugin.account.User;
import com.ys.uitls.plugin.account.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class User_SDK extends User {
    /**
     * Set from the application meta-data "IXSDK_APPID" in onCreate, with "" as the default. It is
     * appended to the login uuid string, so it must be read before any login completes.
     */
    public static String appID_xingyun = "IXSDK_APPID_PLACEHOLDER";
    @Override
    public String getName() {
        return "xingyunSDK";
    }
    @Override
    public String getVersion() {
        return "1.0";
    }

    private UserInfo userInfo = new UserInfo();
    /**
     * These flags are written in listener callbacks and read in runnables posted to the UI thread.
     * volatile makes each write visible to the other side.
     */
    private volatile boolean m_bLogining = false;
    private volatile boolean m_bLoginSuccess = false;
    /**
     * One instance is reused, so each submission is parsed on top of the values from earlier ones.
     */
    private volatile PlayerInfo m_playerInfo = new PlayerInfo();

    @Override
    public void onCreate(Activity activity, Bundle bundel) {
        super.onCreate(activity, bundel);

        // Registered before any login call so that login and logout results reach
        // mUserActionListener.
        IXProxy.getInstance().setUserActionListener(mUserActionListener);


        System.out.println("appID_xingyun:" + appID_xingyun);
        appID_xingyun = GameHelper.getMeta_Application(activity, "IXSDK_APPID", "");
        System.out.println("appID_xingyun:" + appID_xingyun);
    }

    @Override
    protected void doAction_logout() {
        // The outcome is reported through the listener's onLogout, which clears m_bLoginSuccess
        // and sends cb_logout.
        GameHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                IXProxy.getInstance().logout(activity);
            }
        });
    }

    @Override
    protected void doAction_switch() {}

    @Override
    protected void doAction_verify(JSONObject obj) {}

    /**
     * On failure the session id is cleared, so getUserInfo no longer returns the old token. Both
     * outcomes report cb_verify with isSuccess.
     */
    public void userCallBack_verify(boolean  authentication ) {
        if(authentication){
            PluginLogger.d(this, "verify success");
        }else{
            PluginLogger.d(this, "verify failure");
            userInfo.setSessionID("");
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("isSuccess", authentication);
        PluginMgr.getInstance().doCallBack(this, "cb_verify", data);
    }
    @Override
    protected int doAction_loginStatus() {
        // Returns 1 whatever the value of m_bLoginSuccess.
        return 1;
    }
    @Override
    protected UserInfo getUserInfo() {
        return userInfo;
    }

    protected void _login()
    {
        // A second call while a login is pending is ignored until onLoginSuccess or onLoginFail
        // resets the flag.
        if(!m_bLogining) {
            m_bLogining = true;

            // The half-transparent, non-cancelable dialog covers the game during login.
            // setBackGroundAlpha(1.0f) on success or failure removes it.
            setBackGroundAlpha(0.5f);

            IXProxy.getInstance().login(activity);
        }
    }

    @Override
    protected void doAction_login()
    {
        // Posted to the UI thread because _login creates and shows a Dialog.
        GameHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                _login();
            }
        });
    }

    public void userCallBack_sessionID(String sessionID, String uuid) {
        PluginLogger.d(this, "sessionID received");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("sessionID", sessionID);
        data.put("uuid", uuid);
        PluginMgr.getInstance().doCallBack(this, "cb_login", data);
    }

    @Override
    public void onAction_setServerInfo(JSONObject obj) {}

    /**
     * The switch matches exact values only, so a combined value such as 3 (Create|Login) matches
     * no case and sends nothing.
     */
    public static final int PlayerInfoAction_Create = 1;
    public static final int PlayerInfoAction_Login = 2;
    public static final int PlayerInfoAction_Upgrade = 4;
    public static final int PlayerInfoAction_Logout = 8;

    protected void doAction_sumbitGameUserInfo(JSONObject obj) {
        System.out.println(obj.toString());

        // Submissions made before a successful login are dropped, not queued.
        if (m_bLoginSuccess) {
            if (obj.has("action")) {
                try {
                    int action = obj.getInt("action");
                    // Map game player actions to the SDK's extended data types
                    switch (action) {
                        case PlayerInfoAction_Create:
                            setPlayerExtData(1001, obj);
                            break;
                        case PlayerInfoAction_Login:
                            setPlayerExtData(1003, obj);
                            break;
                        case PlayerInfoAction_Upgrade:
                            setPlayerExtData(1002, obj);
                            break;
                        case PlayerInfoAction_Logout:
                            setPlayerExtData(1004, obj);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAction_setGameUserInfo(final JSONObject obj) {
        GameHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                doAction_sumbitGameUserInfo(obj);
            }
        });
    }

    /**
     * Merges the JSON into the shared m_playerInfo and then sends a snapshot of all its fields as
     * Intent extras.
     */
    private void setPlayerExtData(int dataType, JSONObject obj) {
        m_playerInfo.parse(obj);
        IXProxy.getInstance().extFunc(activity, null, dataType, new Intent().putExtras(m_playerInfo.toBundle()));
    }

    /**
     * Sends type 1004 with the last submitted role data, only while logged in. The flag is cleared
     * first, so a repeated call sends nothing.
     */
    public void exitGame(JSONObject obj) {
        if (m_bLoginSuccess) {
            m_bLoginSuccess = false;
            IXProxy.getInstance().extFunc(activity, null, 1004, new Intent().putExtras(m_playerInfo.toBundle()));
        }
    }

    private Dialog m_dlg = null;
    /**
     * Values of 0.99 or more dismiss the dim dialog; lower values create it once. While a dialog
     * exists, a call with a different alpha changes nothing. Example: 0.5 shows it and 1.0 removes
     * it.
     */
    public void setBackGroundAlpha(float bgAlpha) {
        if(bgAlpha >= 0.99f) {
            if(null != m_dlg){
                m_dlg.dismiss();
                m_dlg = null;
            }
        }else{
            if(null == m_dlg){
                 m_dlg = new Dialog(activity);
                if(null != m_dlg) {
                    m_dlg.setCancelable(false);
                    // The dialog is shown before its attributes are changed. The activity window's
                    // width and height are copied so that the dim covers the whole screen.
                    m_dlg.show();

                    WindowManager.LayoutParams lp_view = activity.getWindow().getAttributes();
                    WindowManager.LayoutParams lp = m_dlg.getWindow().getAttributes();
                    lp.alpha = bgAlpha;
                    lp.width = lp_view.width;
                    lp.height = lp_view.height;
                    m_dlg.getWindow().setAttributes(lp);
                }
            }
        }
    }

    private IXUserActionListener mUserActionListener = new IXUserActionListener() {
        @Override
        public void onLoginSuccess(IXUser user) {
            m_bLogining = false;
            if (user == null) {
                System.out.println("IXUser onLoginSuccess failure");
            } else {
                System.out.println("IXUser onLoginSuccess");

                // A new login while already logged in runs onLogout first, so the game gets
                // cb_logout before the new cb_login.
                if(m_bLoginSuccess) {
                    onLogout();
                }
                m_bLoginSuccess = true;

                PluginLogger.d(User_SDK.this, "loginSuccess");
                PluginLogger.d(User_SDK.this, "onReceive: user_id " + user.getChannelUserId());
                PluginLogger.d(User_SDK.this, "onReceive: user_token received");
                userInfo.setSessionID(user.getIXToken());
                {
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("sessionID", user.getIXToken());
                    // The uuid value has the form channelUserId|payChannel|IXTime|IXSign|appID,
                    // for example "u1|ch|t|s|app", with "|" between the fields.
                    StringBuilder sb = new StringBuilder();
                    sb.append(user.getChannelUserId()).append("|");
                    sb.append(user.getPayChannel()).append("|");
                    sb.append(user.getIXTime()).append("|");
                    sb.append(user.getIXSign()).append("|");
                    sb.append(appID_xingyun);
                    data.put("uuid", sb.toString());
                    PluginMgr.getInstance().doCallBack(User_SDK.this, "cb_login", data);
                }

                {
                    // This map is only logged and is never passed to PluginMgr.
                    Map<String, Object> outData = new HashMap<String, Object>();
                    outData.put("uuid", user.getChannelUserId());
                    outData.put("uname", user.getChannelUserName());
                    outData.put("loginTime", user.getIXTime());
                    outData.put("payChannel", user.getPayChannel());
                    outData.put("appid", appID_xingyun);

                    PluginLogger.d(User_SDK.this, "userInfo: " + GameHelper.mapToJsonString(outData));
                }
            }
            // A null user leaves the flag cleared and sends no callback; the dim goes either way.
            setBackGroundAlpha(1.0f);
        }

        @Override
        public void onLogout() {
            // Runs both for logouts this class requests and for logouts the SDK starts. Each call
            // reports cb_logout with isSuccess true.
            m_bLoginSuccess = false;

            System.out.println("IXUser onLogout");

            PluginLogger.d(User_SDK.this, "logout");
            System.out.println("IXUser logout");

            {
                Map<String, Object> outData = new HashMap<String, Object>();
                outData.put("isSuccess", true);
                PluginMgr.getInstance().doCallBack(User_SDK.this, "cb_logout", outData);
            }
        }

        @Override
        public void onLoginFail(String msg) {
            m_bLogining = false;
            m_bLoginSuccess = false;

            System.out.println("IXUser onLoginFail");

            PluginLogger.d(User_SDK.this, "loginFail");
            Toast.makeText(activity, "loginFail", Toast.LENGTH_SHORT).show();

            setBackGroundAlpha(1.0f);
        }
    };

    public void onAction_hitBackKey(JSONObject obj) {
        GameHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                IXProxy.getInstance().extFunc(activity, null, 6, null);

                IXProxy.getInstance().exit(activity, new IXExitListener() {

                    @Override
                    public void onExit(Activity exitActivity, boolean hasDialog) {
                        // When hasDialog is true, the game shows its own confirmation. The cancel
                        // button only closes it, and the confirm button runs the same shutdown as
                        // the else branch.
                        if (hasDialog) {
                            AlertDialog.Builder dlg = new AlertDialog.Builder(User_SDK.this.activity);
                            if (dlg != null) {
                                dlg.setMessage("是否确定退出游戏？");
                                dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The order matters: exitGame reports 1004 while the SDK
                                        // is still alive, then the SDK is destroyed, the activity
                                        // finishes, and System.exit ends the process.
                                        exitGame(null);
                                        IXProxy.getInstance().destroy(User_SDK.this.activity);
                                        User_SDK.this.activity.finish();
                                        System.exit(0);
                                    }
                                });
                                dlg.setNegativeButton("取消", null);
                                dlg.setCancelable(false);
                                dlg.show();
                            }
                        } else {
                            exitGame(null);
                            IXProxy.getInstance().destroy(User_SDK.this.activity);
                            User_SDK.this.activity.finish();
                            System.exit(0);
                        }
                    }
                });
            }
        });
    }
}
