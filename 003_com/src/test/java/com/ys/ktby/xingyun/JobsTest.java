package com.ys.ktby.xingyun;

import static com.ys.ktby.xingyun.Game.callbacks;
import static com.ys.ktby.xingyun.Game.idle;
import static com.ys.ktby.xingyun.Game.lastCallback;
import static com.ys.ktby.xingyun.Game.sdk;
import static com.ys.ktby.xingyun.Game.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenberix.im.sdk.core.UpdateServer;
import com.ys.uitls.GameHelper;
import com.ys.uitls.plugin.PluginMgr;
import com.ys.uitls.plugin.account.xingyun.User_SDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The jobs of part 003, each from the script message that starts it to the SDK call or callback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox with StartTest: a native library loads in one class loader only
public class JobsTest {
    static final String LOGIN = "{\"type\":\"user\",\"name\":\"login\"}";

    @After
    public void tearDown() throws Exception {
        TestIXProxy.uninstall();
        Game.reset();
    }

    static String role(int action, String fields) {
        return "{\"type\":\"user\",\"name\":\"onAction_setGameUserInfo\",\"data\":{\"action\":" + action + fields + "}}";
    }

    static String order(String subject, String omit) throws Exception {
        JSONObject o = new JSONObject("{\"OrderNo\":\"O1\",\"ProductNo\":\"P1\",\"productName\":\"x\",\"Money\":\"6\","
                + "\"Num\":\"1\",\"UserID\":\"u1\",\"RoleName\":\"Ann\",\"ServerID\":\"2\","
                + "\"DitchPay\":{\"notify_url\":\"\",\"Subject\":\"" + subject + "\",\"Body\":\"gems\",\"ItemId\":\"10002\"}}");
        o.remove(omit);
        return new JSONObject().put("type", "pay").put("name", "pay").put("data", o).toString();
    }

    // The application registers its plugins and starts the SDK; each type finds its plugin.
    @Test
    public void applicationRegistersPlugins() throws Exception {
        Game.start();
        assertTrue(sdk().contains("applicationCreate(com.misaza.ktby.baidu)"));
        JSONObject r = new JSONObject(send("{\"type\":\"system\",\"name\":\"getAppConfig\","
                + "\"data\":{\"mode\":\"app\",\"key\":\"packageName\",\"value\":\"\"}}"));
        assertEquals("com.misaza.ktby.baidu", r.getString("value"));
        // A message that no plugin answers gets the empty answer.
        assertEquals("{}", send("{\"type\":\"system\",\"name\":\"noSuchAction\"}"));
        assertEquals("{}", send("{\"type\":\"nobody\",\"name\":\"login\"}"));
    }

    // Every activity event reaches the SDK with its code, and the plugins through PluginMgr.
    @Test
    public void lifecycleRelay() throws Exception {
        ActivityController<? extends Activity> c = Game.start();
        AppActivity activity = (AppActivity) c.get();
        c.newIntent(new Intent("again"));
        c.windowFocusChanged(true);
        activity.onActivityResult(1001, Activity.RESULT_OK, null);
        activity.onConfigurationChanged(new Configuration());
        c.pause().stop().restart().pause().stop().destroy();
        List<String> codes = new ArrayList<>();
        for (String call : sdk()) if (call.startsWith("extFunc(")) codes.add(call.replaceAll("extFunc\\((\\d+).*", "$1"));
        assertEquals("[10, 3, 11, 1, 4, 14, 5, 12, 0, 2, 3, 12, 0, 13]", codes.toString());
        assertTrue(sdk().contains("extFunc(14, {ixsdk_requestCode=1001, ixsdk_resultCode=-1})"));
        assertTrue(sdk().contains("extFunc(4, {ixsdk_hasFocus=true})"));
        assertNull(PluginMgr.getInstance().getActivity());
    }

    // The voice IM starts with the app id of res/game.conf: its update server gets the query.
    @Test
    public void voiceImStartsWithConfiguredAppId() throws Exception {
        UpdateServer server = new UpdateServer();
        server.start(47321);
        try {
            Game.start();
            for (int i = 0; i < 500 && server.lastQuery() == null; i++) {
                Thread.sleep(20);
                idle();
            }
            assertTrue(server.lastQuery(), server.lastQuery().contains("1000300"));
        } finally {
            server.stop();
        }
    }

    // \\uXXXX escapes are undone before parsing; the async path runs on its own thread.
    @Test
    public void scriptMessagesSyncAndAsync() throws Exception {
        Game.start();
        send("{\"type\":\"system\",\"name\":\"logger\",\"data\":{\"info\":\"\\u4f60\\u597d\"}}");
        assertTrue(Game.logs("SystemInfo").contains("你好"));
        assertEquals("{}", GameHelper.recvGameMsg_lua_sync("not json"));
        GameHelper.recvGameMsg_lua("{\"type\":\"system\",\"name\":\"logger\",\"data\":{\"info\":\"async\"}}");
        for (int i = 0; i < 500 && !Game.logs("SystemInfo").contains("async"); i++) Thread.sleep(20);
        assertTrue(Game.logs("SystemInfo").contains("async"));
    }

    // Login reaches the SDK, cb_login reaches the script; the dim goes away.
    @Test
    public void login() throws Exception {
        Game.start();
        send(LOGIN);
        assertTrue(sdk().contains("login()"));
        JSONObject cb = lastCallback("cb_login");
        assertEquals("user", cb.getString("type"));
        String[] uuid = cb.getJSONObject("data").getString("uuid").split("\\|");
        assertEquals(5, uuid.length);
        assertEquals("ixsdk", uuid[1]);
        assertEquals("ixsdk-app-100300", uuid[4]);
        assertFalse(cb.getJSONObject("data").getString("sessionID").isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // Login rules: a login while one is pending is dropped; a new login while logged in logs out first.
    @Test
    public void loginRules() throws Exception {
        Game.start();
        GameHelper.recvGameMsg_lua_sync(LOGIN);
        send(LOGIN);
        assertEquals(1, sdk().stream().filter("login()"::equals).count());
        send(LOGIN);
        assertEquals(2, sdk().stream().filter("login()"::equals).count());
        StringBuilder names = new StringBuilder();
        for (JSONObject cb : callbacks()) names.append(cb.getString("name")).append(' ');
        assertEquals("cb_login cb_logout cb_login ", names.toString());
    }

    // Login error path: a refused sign-in toasts and lifts the dim, tells the script nothing; a retry goes out.
    @Test
    public void loginRefused() throws Exception {
        TestIXProxy.install().refuseLogin = true;
        Game.start();
        send(LOGIN);
        assertEquals("loginFail", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(lastCallback("cb_login"));
        send(LOGIN);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    // Login error path: a success without a user lifts the dim too and tells the script nothing.
    @Test
    public void loginWithoutUser() throws Exception {
        TestIXProxy.install().noUser = true;
        Game.start();
        send(LOGIN);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(lastCallback("cb_login"));
    }

    // Logout answers cb_logout; role data is no longer sent afterwards.
    @Test
    public void logout() throws Exception {
        Game.start();
        send(LOGIN);
        send("{\"type\":\"user\",\"name\":\"logout\"}");
        assertTrue(sdk().contains("logout()"));
        assertTrue(lastCallback("cb_logout").getJSONObject("data").getBoolean("isSuccess"));
        send(role(2, ""));
        assertFalse(sdk().stream().anyMatch(c -> c.startsWith("extFunc(1003")));
    }

    // Each role action maps to its data type, only while logged in; a role id is derived.
    @Test
    public void roleInfo() throws Exception {
        Game.start();
        send(role(1, ",\"server\":2,\"name\":\"Ann\""));
        assertFalse(sdk().stream().anyMatch(c -> c.startsWith("extFunc(1001")));
        send(LOGIN);
        send(role(1, ",\"server\":2,\"name\":\"Ann\",\"serverName\":\"S2\""));
        send(role(2, ""));
        send(role(4, ",\"level\":9"));
        send(role(8, ""));
        send(role(3, ""));
        String create = sdk().stream().filter(c -> c.startsWith("extFunc(1001")).findFirst().get();
        assertTrue(create, create.contains("ixsdk_roleId=" + "2_Ann".hashCode()));
        assertTrue(create, create.contains("ixsdk_roleName=Ann") && create.contains("ixsdk_serverName=S2"));
        assertTrue(sdk().stream().anyMatch(c -> c.startsWith("extFunc(1003")));
        assertTrue(sdk().stream().anyMatch(c -> c.startsWith("extFunc(1002") && c.contains("ixsdk_roleLevel=9")));
        assertTrue(sdk().stream().anyMatch(c -> c.startsWith("extFunc(1004")));
        assertEquals(4, sdk().stream().filter(c -> c.startsWith("extFunc(100")).count()); // action 3 sends nothing
    }

    // A derived role id follows the role: another server and name give that role's id.
    @Test
    public void roleIdFollowsRole() throws Exception {
        Game.start();
        send(LOGIN);
        send(role(2, ",\"server\":2,\"name\":\"Ann\""));
        send(role(2, ",\"server\":3,\"name\":\"Bo\""));
        String last = sdk().stream().filter(c -> c.startsWith("extFunc(1003")).reduce((a, b) -> b).get();
        assertTrue(last, last.contains("ixsdk_roleId=" + "3_Bo".hashCode() + ","));
    }

    // The back key asks the SDK to exit; the game's own dialog asks the player; cancel stays.
    @Test
    public void backKeyShowsExitDialog() throws Exception {
        Activity activity = Game.start().get();
        send("{\"type\":\"user\",\"name\":\"onAction_hitBackKey\"}");
        assertTrue(sdk().contains("extFunc(6)"));
        assertTrue(sdk().contains("exit()"));
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定退出游戏？", shadowOf(dlg).getMessage().toString());
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dlg.isShowing());
        assertFalse(activity.isFinishing());
    }

    // Confirming ends the game: last role data, SDK destroyed, activity finished, process exit.
    @Test
    public void confirmedExitEndsTheGame() throws Exception {
        Activity activity = Game.start().get();
        send(LOGIN);
        send("{\"type\":\"user\",\"name\":\"onAction_hitBackKey\"}");
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            fail("the process goes on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(sdk().stream().anyMatch(c -> c.startsWith("extFunc(1004")));
        assertTrue(sdk().contains("destroy()"));
        assertTrue(activity.isFinishing());
    }

    // An order with DitchPay goes to the SDK pay, money in hundredths; unpaid gives a toast.
    @Test
    public void pay() throws Exception {
        Game.start();
        send(LOGIN);
        send(order("60元宝", ""));
        assertTrue(sdk().toString(), sdk().contains("pay(P1, 元宝, 60, 600, O1)"));
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
    }

    // Pay rules: a missing required field is an order error; no DitchPay, no pay; month cards by channel;
    // a second pay while one is in flight is dropped.
    @Test
    public void payRules() throws Exception {
        Game.start();
        send(order("x", "OrderNo"));
        assertEquals("订单错误:", ShadowToast.getTextOfLatestToast());
        send(order("x", "DitchPay"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(sdk().stream().anyMatch(c -> c.startsWith("pay(")));
        send(order("月卡", ""));
        assertTrue(sdk().contains("pay(P1, 张月卡, 1, 600, O1)"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.misaza.ktby.baidu").applicationInfo.metaData.putString("IXSDK_CHANNEL", "pyw");
        GameHelper.recvGameMsg_lua_sync(order("月卡", ""));
        GameHelper.recvGameMsg_lua_sync(order("60元宝", ""));
        idle();
        assertTrue(sdk().contains("pay(P1, 元宝, 250, 600, O1)"));
        assertEquals(2, sdk().stream().filter(c -> c.startsWith("pay(")).count());
    }

    // Pay rules: an amount with decimals is an order error, not a pay.
    @Test
    public void payWithDecimalMoneyIsOrderError() throws Exception {
        Game.start();
        send(order("60元宝", "").replace("\"Money\":\"6\"", "\"Money\":\"6.5\""));
        assertEquals("订单错误:", ShadowToast.getTextOfLatestToast());
        assertFalse(sdk().stream().anyMatch(c -> c.startsWith("pay(")));
    }

    // The verify and session hand-ins answer the script.
    @Test
    public void verifyAndSessionHandIn() throws Exception {
        Activity activity = Game.start().get();
        User_SDK user = new User_SDK();
        user.onCreate(activity, null);
        user.userCallBack_verify(false);
        user.userCallBack_sessionID("s1", "u1");
        idle();
        assertFalse(lastCallback("cb_verify").getJSONObject("data").getBoolean("isSuccess"));
        assertEquals("s1", lastCallback("cb_login").getJSONObject("data").getString("sessionID"));
    }
    // Device and app info; the Wi-Fi level follows the signal and does not grow per call.
    @Test
    public void systemInfo() throws Exception {
        Activity activity = Game.start().get();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(-40);
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        idle();
        assertEquals(60, info("wifiLevel").getInt("value"));
        assertEquals(60, info("wifiLevel").getInt("value"));
        assertEquals(90, info("batteryLevel").getInt("value"));
        assertEquals(1, info("netState").getInt("value"));
        assertEquals("ixsdk-app-100300", new JSONObject(send("{\"type\":\"system\",\"name\":\"getAppConfig\","
                + "\"data\":{\"mode\":\"app\",\"key\":\"IXSDK_APPID\",\"value\":\"none\"}}")).getString("value"));
        assertEquals("cocos2dlua", new JSONObject(send("{\"type\":\"system\",\"name\":\"getAppConfig\",\"data\":"
                + "{\"mode\":\"activity\",\"key\":\"android.app.lib_name\",\"value\":\"none\"}}")).getString("value"));
        // Without "value" the request keeps what it read: mode and key, an empty value.
        JSONObject r = new JSONObject(send("{\"type\":\"system\",\"name\":\"getAppConfig\",\"data\":{\"mode\":\"app\",\"key\":\"k\"}}"));
        assertEquals("k", r.getString("key"));
        assertEquals("", r.getString("value"));
    }

    static JSONObject info(String key) throws Exception {
        return new JSONObject(send("{\"type\":\"system\",\"name\":\"getSystemInfo\",\"data\":{\"key\":\"" + key + "\"}}"));
    }

    // A URL that nothing opens gives the download dialog; 下载 opens the download link.
    @Test
    public void startAppFallsBackToDownload() throws Exception {
        Activity activity = Game.start().get();
        shadowOf(activity.getApplication()).checkActivities(true);
        send("{\"type\":\"system\",\"name\":\"startApp\",\"data\":{\"url\":\"gameclub://open\",\"dl\":\"http://127.0.0.1/app.apk\"}}");
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统没有安装相应的客户端", shadowOf(dlg).getMessage().toString());
        shadowOf(activity.getApplication()).checkActivities(false);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("http://127.0.0.1/app.apk"), opened.getData());
    }

    // The all-in-one plugin, when a game registers it: login, role data, pay result, query, logout.
    @Test
    public void allInOnePlugin() throws Exception {
        TestIXProxy.install().paid = true;
        PluginMgr.getInstance().addPlugin("com.ys.uitls.plugin.sdk.xingyun.Xingyun_SDK", new HashMap<String, Object>());
        Game.start();
        send("{\"type\":\"sdk\",\"name\":\"login\"}");
        assertTrue(lastCallback("cb_login").getJSONObject("data").getString("uuid").endsWith("|ixsdk-app-100300"));
        send("{\"type\":\"sdk\",\"name\":\"onAction_setGameUserInfo\",\"data\":{\"action\":1,\"name\":\"Bo\"}}");
        assertTrue(sdk().stream().anyMatch(c -> c.startsWith("extFunc(1001") && c.contains("ixsdk_roleName=Bo")));
        JSONObject paid = new JSONObject(order("60元宝", "")).put("type", "sdk");
        send(paid.toString());
        JSONObject pay = lastCallback("cb_pay");
        assertEquals("pay", pay.getString("type"));
        assertTrue(pay.getJSONObject("data").getBoolean("result"));
        assertEquals("O1", new JSONObject(pay.getJSONObject("data").getString("orderInfo")).getString("OrderNo"));
        send("{\"type\":\"sdk\",\"name\":\"queryUserInfo\"}");
        assertEquals(1, lastCallback("cb_query").getJSONObject("data").getInt("loginStatus"));
        send("{\"type\":\"sdk\",\"name\":\"logout\"}");
        assertTrue(lastCallback("cb_logout").getJSONObject("data").getBoolean("isSuccess"));
    }
}
