/*
 * Abstract base plugin that registers for the sdk, user and pay types and routes script requests
 * (login, logout, pay, player info) to overridable doAction_ hooks. The onLogin_, onLogout_ and
 * onVerify_ listener methods turn SDK outcomes into named callbacks sent through
 * PluginMgr.doCallBackEx. Three volatile flags hold the session state. The default doAction_login
 * and doAction_logout set m_bLogining and m_bLogouting, and the matching success or fail method
 * clears them, so an override must call super and the SDK must report back. m_bLoginSuccess
 * records the last login outcome.
 */
package com.ys.uitls.plugin.sdk;

import com.ys.uitls.GameHelper;
import com.ys.uitls.logger.PluginLogger;
import com.ys.uitls.plugin.DefaultLifeCyclePlugin;
import com.ys.uitls.plugin.PluginMgr;
import com.ys.uitls.plugin.account.UserInfo;
import com.ys.uitls.plugin.pay.PayResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**帐号与支付SDK,自行扩展
 * 
 */
public abstract class DefaultAccountPaySDK extends DefaultLifeCyclePlugin implements
        IActionListener_User, IAction_User {
    

    /**
     * The three type strings are the same ones later passed as the second argument of
     * doCallBackEx, so one instance answers sdk, user and pay callbacks.
     */
    public DefaultAccountPaySDK() {
        super();
        addSupportType("sdk");
        addSupportType("user");
        addSupportType("pay");
    }
    
    // 支付
    public void pay(JSONObject param){}
    /**
     * Packs the order info and the success flag into a map and reports it as cb_pay on the pay
     * type; result must not be null.
     */
    public void payCallback(PayResult result) {
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("orderInfo", result.getOrderInfo());
        out.put("result", result.isSuccess());
        PluginMgr.getInstance().doCallBackEx(this, "pay", "cb_pay", out);
    }
    /**
     * Lowest-level user callback; the three-argument overload builds its map and then funnels
     * through here.
     */
    public void userCallback(String cbName, Map<String, Object> info) {
        PluginMgr.getInstance().doCallBackEx(this, "user", cbName, info);
    }
    
    // 获取用户信息
    public void queryUserInfo(JSONObject param){
        // By default it reports only the current status snapshot, with action name cb_query and an
        // empty message.
        userCallback("cb_query", "cb_query", "");
    }
    
    // 登陆
    protected volatile boolean m_bLogining = false;
    protected volatile boolean m_bLogouting = false;
    protected volatile boolean m_bLoginSuccess = false;
    /**
     * If the SDK never reports a result, m_bLogining stays true and every later login request is
     * ignored.
     */
    public void login(JSONObject param){
        if(m_bLogining == false){
            doAction_login();
        }
    }
    
    public void logout(JSONObject param){
        if(m_bLogouting == false){
            doAction_logout();
        }
        
    }
    
    public void onAction_switch(JSONObject param){
    	doAction_switch();
    }
    public void onAction_verify(JSONObject param){
    	doAction_verify(param);
    }
    /**
     * Hops to the UI thread before handing param to doAction_SubmitPlayerInfo; param is final so
     * the runnable can capture it.
     */
    public void onAction_setGameUserInfo(final JSONObject param){
        GameHelper.runOnUIThread(new Runnable(){
            @Override
            public void run() {
                doAction_SubmitPlayerInfo(param);
            }
        });

    }
    public void onAction_setServerInfo(JSONObject param){
        
    }
    
    // 判断是否已经登陆
    public boolean is_login(JSONObject param){
    	return doAction_isLogin();
    }
    
    /**用户是否登陆
     */
    protected boolean doAction_isLogin(){
        // Only status 0 counts as logged in. Both -1 and the default 1 (unknown) give false, so
        // without an override is_login always returns false.
        return doAction_loginStatus() == 0 ? true : false;
    }
    
    /**登陆状态
     * @return -1，用户未登陆<br>0，用户已登陆<br>1，登陆状态未知
     */
    protected int doAction_loginStatus(){
    	return 1;
    }
    
    /**
     * 获取用户信息
     * @return UserInfo
     */
    protected UserInfo getUserInfo(){
        return null;
    }
    
    /**
     * Builds the standard user payload from actName, actMessage, the doAction_loginStatus value
     * and getUserInfo's object. For example, queryUserInfo sends cb_query, an empty message,
     * loginStatus 1 and a null userInfo by default.
     */
    public void userCallback(String cbName, String actName, String msg){
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("actName", actName);
        out.put("actMessage", msg);
        out.put("loginStatus", doAction_loginStatus());
        out.put("userInfo", getUserInfo());
        userCallback(cbName, out);
    }
    
    public void initSDK(JSONObject params){
        
    }
 
   
    // 接口IAction_User
    @Override
    public void doAction_login() {
        // Only marks the request as in flight; an override that starts the real login must call
        // super so the guard is set.
        m_bLogining = true;
    }
    @Override
    public void doAction_logout() {
        m_bLogouting = true;
    }
    @Override
    public void doAction_switch() {
    }
    @Override
    public void doAction_verify(JSONObject params) {
    }
    @Override
    public void doAction_SubmitPlayerInfo(JSONObject param){
        
    }
    
    /**初始化结束
     * @param result  true: 成功，false：失败
     */
    public void doAction_sdkInitFinished(boolean result){
        // Reports the initialisation outcome as cb_sdkInit on the sdk type; nothing in this class
        // calls it, so a subclass must call it itself.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("isSuccess", result);
        PluginMgr.getInstance().doCallBackEx(this, "sdk", "cb_sdkInit", info);
    }

    // 回调IActionListener_User
    @Override
    public void onLogin_success(Map<String, Object> info) {
        // Marks the session as logged in and releases the login guard, then forwards info
        // unchanged as cb_login.
        m_bLoginSuccess = true;
        m_bLogining = false;
        PluginMgr.getInstance().doCallBackEx(this, "user", "cb_login", info);
        PluginLogger.d(this, "loginSuccess");
    }
    @Override
    public void onLogin_fail(Map<String, Object> info) {
        // Clears both flags but sends no callback, so the script side gets no cb_login on failure.
        m_bLogining = false;
        m_bLoginSuccess = false;
        PluginLogger.d(this, "loginFail");
    }
    @Override
    public void onLogout_success(Map<String, Object> info) {
        // Logout success and failure both answer cb_logout and differ only in isSuccess; info is
        // never read, so null is accepted.
        m_bLoginSuccess = false;
        m_bLogouting = false;
        Map<String, Object> outData = new HashMap<String, Object>();
        outData.put("isSuccess", true);
        PluginMgr.getInstance().doCallBackEx(this, "user", "cb_logout", outData);
        PluginLogger.d(this, "logoutSuccess");
    }
    @Override
    public void onLogout_fail(Map<String, Object> info) {
        // m_bLoginSuccess is left as it was, so a failed logout keeps the session counted as
        // logged in.
        m_bLogouting = false;
        PluginLogger.d(this, "logoutFail");
        Map<String, Object> outData = new HashMap<String, Object>();
        outData.put("isSuccess", false);
        PluginMgr.getInstance().doCallBackEx(this, "user", "cb_logout", outData);
    }
    @Override
    public void onVerify_success(Map<String, Object> info){
        // The incoming info is discarded; only isSuccess reaches cb_verify.
        PluginLogger.d(this, "onVerify_success");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("isSuccess", true);
        PluginMgr.getInstance().doCallBackEx(this, "user", "cb_verify", data);
    }
    @Override
    public void onVerify_fail(Map<String, Object> info){
        PluginLogger.d(this, "onVerify_fail");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("isSuccess", false);
        PluginMgr.getInstance().doCallBackEx(this, "user", "cb_verify", data);
    }
}
