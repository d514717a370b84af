/*
 * Runs the account flows end to end under Robolectric. Game.start seeds HeroServer settings from
 * key/value pairs and launches the splash and game. Dialog buttons are pressed as a player would
 * press them. Each test then checks the calls recorded in EngineLog, along with the toasts,
 * dialogs and activity state that follow. Tokens are read back from HeroServer's accounts map,
 * keyed by the channel uid.
 */
package com.priratra.yx.baidu;

import static com.priratra.yx.baidu.Game.press;
import static com.priratra.yx.baidu.Game.received;
import static com.priratra.yx.baidu.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.gamesdk.BDGameSDK;
import com.torsato.SdkSplashActivity;

import org.cocos2dx.utils.HQPlatform;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.EngineLog;
import stubs.torsato.HeroServer;

/** Platform init, login, logout, account switch, session expiry, exit and device info. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Test
    public void loginReachesTheEngineWithTheChannelUidAndTheServerToken() throws Exception {
        Game.start("loginNotice", "今晚十点停服维护");
        // The loginNotice setting must come back as the message of the top dialog once login
        // completes.
        Game.login();
        waitFor(() -> "今晚十点停服维护".equals(Game.message()));
        String uid = BDGameSDK.getLoginUid();
        String token = HeroServer.instance.accounts.get(uid);
        assertTrue(EngineLog.calls().contains("SetGamePlatformInfo(" + token + ", " + uid + ")"));
        assertTrue(EngineLog.calls().contains("SetGamePlatformLoginRet({\"code\": \"1000\"})"));
        // The Bloc switch call comes after the login result, so this waits for it separately.
        waitFor(() -> received("OnBlocSetSwitch"));
        assertEquals(uid, org.jar.hdc.HDCCenter.thirdUserId);
    }

    @Test
    public void cancelledLoginAndClosedRegistration() throws Exception {
        Game.start();
        HQPlatform.Login();
        // The negative button cancels, and the engine gets code -1. It sits at index 1 because
        // Game.start leaves the init result at index 0.
        press(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> received("SetGamePlatformLoginRet"));
        assertEquals("SetGamePlatformLoginRet({\"code\": \"-1\"})", EngineLog.calls().get(1));

        HeroServer.instance.settings.put("registrationClosed", "暂不开放新账号注册");
        // The log is cleared so that the final assertFalse sees only the second attempt, which a
        // registrationClosed setting must stop before any login result.
        EngineLog.clear();
        HQPlatform.Login();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "暂不开放新账号注册".equals(Game.message()));
        assertFalse(received("SetGamePlatformLoginRet"));
    }

    @Test
    public void logoutSwitchAndSessionExpiry() throws Exception {
        AppActivity game = Game.start();
        Game.login();
        String firstUid = BDGameSDK.getLoginUid();
        // Clicking the view tagged bd_float and confirming switches to a different uid. The engine
        // then gets OnSwitchAccount with code 0, the new token and the new uid.
        game.getWindow().getDecorView().findViewWithTag("bd_float").performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> received("OnSwitchAccount"));
        String uid = BDGameSDK.getLoginUid();
        assertNotEquals(firstUid, uid);
        assertTrue(EngineLog.calls().contains("OnSwitchAccount(0, " + HeroServer.instance.accounts.get(uid) + ", " + uid + ")"));

        HQPlatform.Logout();
        waitFor(() -> received("OnLogoutEnd"));
        assertEquals("OnLogoutEnd(0)", EngineLog.calls().get(EngineLog.calls().size() - 1));

        Game.login();
        EngineLog.clear();
        // Advancing the main looper by SESSION_MILLIS lets the session expire. The game must then
        // end with OnLogoutEnd and show the expiry toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BDGameSDK.SESSION_MILLIS));
        waitFor(() -> received("OnLogoutEnd"));
        assertEquals("会话失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitThroughTheChannelDialog() throws Exception {
        AppActivity game = Game.start();
        // Confirming the exit dialog must log terminateProcess, finish the game activity and kill
        // this process.
        HQPlatform.ExitGame("", "", "", "");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> received("Cocos2dxHelper.terminateProcess()"));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void failedServerInitGivesMinusOne() throws Exception {
        Game.start("initError", "2");
        waitFor(() -> received("OnGamePlatformInitRet"));
        // The sleep and the extra idle give late calls time to arrive, so the exact list proves
        // that -1 is the only thing the engine got.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[OnGamePlatformInitRet(-1)]", EngineLog.calls().toString());
    }

    @Test
    public void failedBaiduInitStopsAtTheSplash() throws Exception {
        // An empty channel_app_key makes the SDK init fail. Confirming the error dialog must close
        // the splash without starting the game.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.priratra.yx.baidu").applicationInfo.metaData.putString("channel_app_key", "");
        SdkSplashActivity splash = Robolectric.buildActivity(SdkSplashActivity.class).setup().get();
        waitFor(() -> "请检查网络，并退出游戏重试".equals(Game.message()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theServersInitNoticeRunsItsScript() throws Exception {
        Game.start("notice", "<p>维护公告</p>", "noticeScript", "showAward(3)");
        WebView page = findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("<p>维护公告</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        // The test fires onPageFinished itself. The notice script is evaluated only after that
        // callback and an idle.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("showAward(3)", shadowOf(page).getLastEvaluatedJavascript());
    }

    /**
     * Searches depth first, in child order, and returns the first WebView found, or null when the
     * tree has none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deviceInfoComesFromAndroid() throws Exception {
        Game.start();
        assertEquals("com.priratra.yx.baidu", HQPlatform.GetPackageName());
        assertEquals("1.0.0", HQPlatform.GetAppVersion());
        assertEquals(Build.MODEL, HQPlatform.GetDeviceModel());
        assertEquals(Build.VERSION.RELEASE, HQPlatform.GetOSVersion());
        // The Google AID init is asynchronous, so only its done callback is awaited.
        HQPlatform.InitGoogleAID();
        waitFor(() -> received("OnInitGoogleAIDDone"));
    }
}
