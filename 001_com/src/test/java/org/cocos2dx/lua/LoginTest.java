/*
 * Robolectric tests of the login flow BelrevexSDK runs through the KK library's dialog:
 * registration, password and quick login, the saved-account list, logout, the back key, failed
 * init and the channel application check. Each test starts the game through Game and works the
 * latest dialog by view id. Outcomes are read from toasts, the KK server's accounts and the engine
 * log, where setCCBelrevexSDKLoginStatusVar carries 1 for a login, 2 for a failure and 3 for a
 * logout.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.Game.KK;
import static org.cocos2dx.lua.Game.click;
import static org.cocos2dx.lua.Game.count;
import static org.cocos2dx.lua.Game.dialog;
import static org.cocos2dx.lua.Game.got;
import static org.cocos2dx.lua.Game.type;
import static org.cocos2dx.lua.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belrevex.open.fastaccess.channel.impl._7k7k_mailiang.AccessChannelApplication;
import com.belrevex.open.fastaccess.channel.impl._7k7k_mailiang._7K7K_MAILIANGApplication;
import com.kk.library.R;
import com.kk.library.dialog.KKLoginDialog;
import com.kk.library.utils.KKSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.EngineLog;

/** The script's login through the KK dialog, logout, back key and exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    @Test
    public void registerThenEnterGameReachesEngineWithTheUid() throws Exception {
        Game.start();
        String uid = Game.registerAndLogin("player01", "secret12");
        Dialog d = dialog();
        assertTrue(d instanceof KKLoginDialog);
        assertFalse(d.isShowing());
        // The engine first gets the channel name with the KK user id.
        assertTrue(EngineLog.calls().toString(), got("setCCBelrevexSDKLoginStatusChannel(7k7k_mailiang, " + uid + ")"));
        // the game user is the one the aggregator server gave this channel user
        assertTrue(got("setCCBelrevexSDKLoginStatus(1026, " + Game.FAST.users.get("7k7k_mailiang:" + uid) + ")"));
        assertTrue(KK.events.contains("LoginUiCreateSuccess"));
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() throws Exception {
        Game.start();
        BelrevexSDK.SDKLogin(false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = dialog();
        click(d, R.id.ll_regist);
        type(d, R.id.et_regist_username, "shorty01");
        type(d, R.id.et_regist_pwd, "abc");
        // Both refusals come from local checks in the dialog, each with its own toast.
        click(d, R.id.tv_regitst);
        assertEquals("密码只支持字母和数字，最少6位", ShadowToast.getTextOfLatestToast());
        type(d, R.id.et_regist_username, "bad name!");
        type(d, R.id.et_regist_pwd, "abcdef12");
        click(d, R.id.tv_regitst);
        assertEquals("账号只支持字母和数字，最少6位", ShadowToast.getTextOfLatestToast());
        // Any request that might have been sent gets time to finish before the test checks that
        // none created the account.
        Game.settle();
        assertFalse(KK.accounts.containsKey("shorty01"));
    }

    @Test
    public void wrongPasswordFailsThenRetryInTheSameDialogLogsIn() throws Exception {
        Game.start();
        Game.registerAndLogin("player02", "secret12");
        EngineLog.clear();
        BelrevexSDK.SDKLogin(false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = dialog();
        // a saved account opens the old-user panel, filled in
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_login_old).getVisibility());
        type(d, R.id.et_login_pwd, "wrong999");
        click(d, R.id.tv_login);
        // A wrong password gives status 2 and the server's message, but the dialog stays open for
        // another try.
        waitFor(() -> got("setCCBelrevexSDKLoginStatusVar(2)"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        type(d, R.id.et_login_pwd, "secret12");
        Game.loggingIn(() -> click(d, R.id.tv_login));
    }

    @Test
    public void duplicateRegistrationShowsTheServersMessageAndFails() throws Exception {
        Game.start();
        Game.registerAndLogin("player03", "secret12");
        EngineLog.clear();
        BelrevexSDK.SDKLogin(false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = dialog();
        // Closing the saved-account panel makes the register entry clickable.
        click(d, R.id.iv_close);
        click(d, R.id.ll_regist);
        type(d, R.id.et_regist_username, "player03");
        type(d, R.id.et_regist_pwd, "other123");
        click(d, R.id.tv_regitst);
        waitFor(() -> got("setCCBelrevexSDKLoginStatusVar(2)"));
        assertEquals("账号已存在", ShadowToast.getTextOfLatestToast());
        // The existing account keeps its password, so the duplicate did not overwrite it.
        assertEquals("secret12", KK.accounts.get("player03").pwd);
    }

    @Test
    public void registrationRefusedWithADataObjectFailsAfterItsRetries() throws Exception {
        Game.start();
        // A status code of 0 with a non-empty data object must still count as a refusal, giving
        // status 2 to the engine and the message as a toast.
        Game.KK_REPLIES.put("kk/register", "{\"status\":{\"code\":0,\"message\":\"账号已存在\"},\"data\":{}}");
        Game.register("player08", "secret12");
        waitFor(() -> got("setCCBelrevexSDKLoginStatusVar(2)"));
        assertEquals("账号已存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAnswerWithoutAStatusFailsAndTheDialogStays() throws Exception {
        Game.start();
        Game.registerAndLogin("player07", "secret12");
        BelrevexSDK.SDKLogin(false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = dialog();
        // an error page, an empty body, a body without status
        for (String reply : new String[]{"<html><body>Bad Gateway</body></html>", "", "{\"data\":{}}"}) {
            Game.KK_REPLIES.put("kk/login", reply);
            // The count is taken before each click, so each pass waits for its own failure rather
            // than an earlier one.
            long failed = count("setCCBelrevexSDKLoginStatusVar(2)");
            click(d, R.id.tv_login);
            waitFor(() -> count("setCCBelrevexSDKLoginStatusVar(2)") > failed);
            assertTrue(d.isShowing());
        }
    }

    @Test
    public void quickLoginRegistersATouristAndLogsIn() throws Exception {
        Game.start();
        // With no saved user or account, the dialog opens on the panel that offers quick login.
        KKSPUtils.getInstance().putString("SAVE_USER_KEY", "");
        KKSPUtils.getInstance().putString("SAVE_ACCOUNT_KEY", "");
        int before = KK.accounts.size();
        BelrevexSDK.SDKLogin(false);
        shadowOf(Looper.getMainLooper()).idle();
        Game.loggingIn(() -> click(dialog(), R.id.ll_quick));
        assertEquals(before + 1, KK.accounts.size());
        // reduce((a, b) -> b) takes the last value the accounts map yields, checked as the tourist
        // just added.
        assertEquals("1", KK.accounts.values().stream().reduce((a, b) -> b).get().isTourist);
    }

    @Test
    public void savedAccountListPicksAndDeletes() throws Exception {
        Game.start();
        Game.registerAndLogin("player04", "secret12");
        Game.registerAndLogin("player05", "secret34");
        BelrevexSDK.SDKLogin(false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = dialog();
        type(d, R.id.et_login_username, "");
        click(d, R.id.iv_login_account_down);
        RecyclerView list = d.findViewById(R.id.rv_account);
        // The list's rows only exist after a layout pass, so it is measured and laid out by hand
        // before getChildAt is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        assertTrue(list.getAdapter().getItemCount() >= 2);
        ViewGroup second = (ViewGroup) list.getChildAt(1);
        second.performClick();
        // The second row holds player04, so the most recent account, player05, is listed first;
        // that is the row deleted next.
        assertEquals("player04", ((android.widget.TextView) d.findViewById(R.id.et_login_username)).getText().toString());
        int saved = list.getAdapter().getItemCount();
        list.getChildAt(0).findViewById(R.id.iv_del).performClick();
        assertEquals(saved - 1, list.getAdapter().getItemCount());
        assertFalse(KKSPUtils.getInstance().getString("SAVE_ACCOUNT_KEY", "").contains("player05"));
    }

    @Test
    public void logoutFromTheFloatBallReachesTheEngineOnce() throws Exception {
        AppActivity activity = Game.start();
        Game.registerAndLogin("player06", "secret12");
        BelrevexSDK.SDKLoginOut();
        shadowOf(Looper.getMainLooper()).idle();
        // SDKLoginOut only shows a toast and sends no logout status; logging out goes through the
        // float ball.
        assertEquals("请通过其他方式进行注销切换账号", ShadowToast.getTextOfLatestToast());
        assertFalse(got("setCCBelrevexSDKLoginStatusVar(3)"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View logout = content.findViewById(R.id.tv_logout);
        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ball's logout entry reports exactly once, then hides its menu container.
        assertEquals(1, count("setCCBelrevexSDKLoginStatusVar(3)"));
        assertEquals("账号已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((View) logout.getParent().getParent()).getVisibility());
    }

    @Test
    public void backKeyReportsAndExitsThroughTheGame() throws Exception {
        AppActivity activity = Game.start();
        // The back key reports to the engine and triggers the exit status. The activity keeps
        // running because AppActivity does not pass the key to super.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got("setCCBelrevexSDKKeyBackStatus(1)"));
        assertTrue(got("setCCBelrevexSDKExitStatus(1, )"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void initWithoutAppKeyFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app key is removed from the manifest meta-data before start, so init finds none.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("KKAPPKEY");
        Game.start();
        assertEquals("setCCBelrevexSDKInitStatus(2, , false)", EngineLog.calls().get(0));
        assertFalse(BelrevexSDK.SDKInitStatus());
        BelrevexSDK.SDKLogin(false);
        shadowOf(Looper.getMainLooper()).idle();
        // After a failed init, SDKLogin opens no dialog.
        assertEquals(null, dialog());
    }

    @Test
    public void channelApplicationCheck() {
        AccessChannelApplication check = new AccessChannelApplication();
        // A plain application is not taken as the channel application, while an instance of the
        // channel's own class is.
        assertFalse(check.isInheritedChannelApplication(RuntimeEnvironment.getApplication()));
        assertTrue(check.isInheritedChannelApplication(new _7K7K_MAILIANGApplication()));
    }
}
