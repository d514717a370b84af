/*
 * Robolectric tests that drive BelrevexSDK's script-facing calls and check what reaches the engine
 * log, the KK and FAST servers Game runs, shared preferences, toasts and dialogs. Each test starts
 * a fresh game through Game.start, which resets the SDK flags and the engine log. Most then log in
 * through loggedIn, which clears the log again so that assertions see only the calls the test
 * itself makes. Server answers arrive asynchronously, so results are awaited with waitFor or a
 * looper idle rather than read right after the call.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.Game.FAST;
import static org.cocos2dx.lua.Game.KK;
import static org.cocos2dx.lua.Game.click;
import static org.cocos2dx.lua.Game.dialog;
import static org.cocos2dx.lua.Game.got;
import static org.cocos2dx.lua.Game.type;
import static org.cocos2dx.lua.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kk.library.R;
import com.kk.library.activity.KKPayH5Activity;
import com.kk.library.dialog.KKChangePwdDialog;
import com.kk.library.dialog.KKCustomerServiceDialogKK;
import com.kk.library.dialog.KKRealNameAuthDialogKK;
import com.kk.library.utils.KKSPUtils;
import com.kk.server.KKServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubs.EngineLog;

/** Pay with the H5 cashier, role reports, real-name, the float ball's panels, the other script calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {
    /**
     * Set by each test when it starts the game; fromBall and payForDiamonds read it, so they only
     * work after Game.start.
     */
    private AppActivity activity;
    private String uid;

    /**
     * Registers and enters the game with a fixed password, keeping the KK user id in uid for the
     * order and preference checks. The log is cleared last, so indexes such as calls().get(0)
     * count only from after the login and its real-name query.
     */
    private void loggedIn(String name) throws Exception {
        activity = Game.start();
        uid = Game.registerAndLogin(name, "secret12");
        // the real-name query that follows a login: not verified yet
        assertTrue(got("setCCBelrevexSDKSpecialInvokeVar({\"realName\":0"));
        EngineLog.clear();
    }

    /** Pays for 60 diamonds and opens the cashier the KK server named; returns it, started. */
    private ActivityController<KKPayH5Activity> payForDiamonds() throws Exception {
        // The KK order created from this call carries goods id ctank_60 and amount "6" for the 600
        // passed here, as the first pay test asserts.
        BelrevexSDK.SDKPayAndroid("60钻石", 600, "cp-info", "any", "CNY", false);
        // The cashier is only started after the server answers, so poll until Robolectric has
        // recorded the started intent before taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric only records activities the SDK starts; building one from the captured
        // intent is what makes the cashier actually run.
        return Robolectric.buildActivity(KKPayH5Activity.class, intent).setup();
    }

    @Test
    public void payOpensTheCashierAndReportsTheOrderStatusOnReturn() throws Exception {
        loggedIn("payer01");
        // With "3" as the first argument, the KK server stores the role under the mark checked two
        // lines below.
        BelrevexSDK.SDKsetUserExtData("3", "", "", "role9", "Hero", "1", "s2", "Server 2", "0", "0", "", "1.0", "1");
        // Role reports reach the server asynchronously, so wait until the account holds one before
        // reading it.
        waitFor(() -> !KK.accounts.get("payer01").roles.isEmpty());
        assertEquals("创建角色", KK.accounts.get("payer01").roles.get(0).get("mark"));

        ActivityController<KKPayH5Activity> cashier = payForDiamonds();
        // The cashier's cid is the key under which the KK server keeps the order, so the order
        // fields can be checked against what the SDK sent.
        KKServer.Order order = KK.orders.get(cashier.get().cid);
        assertEquals("ctank_60", order.goodsid);
        assertEquals("6", order.amt);
        assertEquals(uid, order.uid);
        // The currency goes to the FAST server's order, which is keyed by the KK order's cporder.
        assertEquals("CNY", FAST.orders.get(order.cporder).get("currency"));
        assertTrue(shadowOf(cashier.get().mWebView).getLastLoadedUrl().endsWith("kk/cashier?cid=" + order.cid));
        // the player goes to pay and comes back: the order is unpaid
        cashier.pause().resume();
        // Resuming after a pause makes the cashier ask the server about the order; the answer
        // reaches the engine asynchronously.
        waitFor(() -> got("setCCBelrevexSDKPayStatus"));
        // The engine gets 2 for an unpaid order, while the 1 further down only comes once the
        // server marks the order paid.
        assertEquals("[setCCBelrevexSDKPayStatus(2, )]", EngineLog.calls().toString());
        // After reporting, the cashier finishes itself, so a new one is opened for each later
        // case.
        assertTrue(cashier.get().isFinishing());

        EngineLog.clear();
        cashier = payForDiamonds();
        // Flipping the server's paid flag before the resume is the only difference from the first
        // case, and it turns the report into success.
        KK.orders.get(cashier.get().cid).paid = true;
        cashier.pause().resume();
        waitFor(() -> got("setCCBelrevexSDKPayStatus"));
        assertEquals("[setCCBelrevexSDKPayStatus(1, )]", EngineLog.calls().toString());

        EngineLog.clear();
        cashier = payForDiamonds();
        // Closing with the cashier's own button reports failure after a single looper idle, with
        // no waitFor, so this path needs no server answer.
        cashier.get().ivClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[setCCBelrevexSDKPayStatus(2, )]", EngineLog.calls().toString());
    }

    @Test
    public void payBeforeLoginFails() throws Exception {
        activity = Game.start();
        // Blanking the saved user leaves the SDK with no logged-in player, so the pay call ends
        // with status 2.
        KKSPUtils.getInstance().putString("SAVE_USER_KEY", "");
        EngineLog.clear();
        BelrevexSDK.SDKPayAndroid("60钻石", 600, "cp-info", "any", "CNY", false);
        waitFor(() -> got("setCCBelrevexSDKPayStatus"));
        assertEquals("[setCCBelrevexSDKPayStatus(2, )]", EngineLog.calls().toString());
    }

    @Test
    public void payForAnUnknownProductFails() throws Exception {
        loggedIn("payer02");
        // The FAST order count is taken first, to show that an unknown product creates no order
        // there.
        int orders = FAST.orders.size();
        BelrevexSDK.SDKPayAndroid("9999钻石", 600, "cp-info", "any", "CNY", false);
        waitFor(() -> got("setCCBelrevexSDKPayStatus"));
        // The failure text travels after the comma to the engine and is also shown as a toast.
        assertEquals("setCCBelrevexSDKPayStatus(2, 商品不存在)", EngineLog.calls().get(0));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, FAST.orders.size());
        // the script's plain pay ends through the global pay callback
        BelrevexSDK.SDKPay("9999钻石", 600, "cp-info");
        // A count of 2 means the plain SDKPay reported the same failure as SDKPayAndroid did.
        waitFor(() -> Game.count("setCCBelrevexSDKPayStatus(2, 商品不存在)") == 2);
    }

    private Dialog fromBall(int entry) {
        // The ball's container loses its click listener before the entry is clicked. The looper is
        // then idled so the panel's dialog is showing when the latest dialog is returned.
        View ball = activity.findViewById(R.id.ll_content);
        ((View) ball.getParent()).setOnClickListener(null);
        ball.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog();
    }

    @Test
    public void realNameFormChecksTheIdAndTheAgeReachesTheEngine() throws Exception {
        loggedIn("adult01");
        Dialog form = fromBall(R.id.tv_auth);
        assertTrue(form instanceof KKRealNameAuthDialogKK);
        // The form's input panel turns visible only after an asynchronous step, so wait for
        // ll_auth before typing.
        waitFor(() -> form.findViewById(R.id.ll_auth).getVisibility() == View.VISIBLE);
        Game.save(form, "realname.png");
        type(form, R.id.et_name, "张三");
        // The last character does not match the check character idCard would compute for these 17
        // digits, so the ID is refused.
        type(form, R.id.et_id_card, "110101199003071234");
        click(form, R.id.tv_ok);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // The ID is still the bad one, yet the name message is shown, so the name is validated
        // before the ID.
        type(form, R.id.et_name, "Zhang3");
        click(form, R.id.tv_ok);
        assertEquals("请输入正确姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_id_card, "110101199003071233");
        click(form, R.id.tv_ok);
        waitFor(() -> form.findViewById(R.id.ll_auth_result).getVisibility() == View.VISIBLE);
        // The verified result is stored under the user id: RealAuth 1 for verified, and RealAge 1
        // here against 0 for the minors below.
        assertEquals("{\"RealAge\":\"1\",\"RealAuth\":\"1\"}", KKSPUtils.getInstance().getString(uid, ""));
        BelrevexSDK.getRealName();
        waitFor(() -> got("setCCBelrevexSDKSpecialInvokeVar"));
        // adult follows RealAge, while age stays null in the engine's answer.
        assertEquals("setCCBelrevexSDKSpecialInvokeVar({\"realName\":1,\"age\":null,\"result\":\"onSuccess\",\"adult\":1})",
                EngineLog.calls().get(0));
    }

    @Test
    public void underAgeIsReportedAsMinor() throws Exception {
        loggedIn("minor01");
        Dialog form = fromBall(R.id.tv_auth);
        type(form, R.id.et_name, "李四");
        // The birth digits in this ID make the holder under 18, so RealAge is stored as 0.
        type(form, R.id.et_id_card, "110101202001011231");
        click(form, R.id.tv_ok);
        waitFor(() -> form.findViewById(R.id.ll_auth_result).getVisibility() == View.VISIBLE);
        assertEquals("{\"RealAge\":\"0\",\"RealAuth\":\"1\"}", KKSPUtils.getInstance().getString(uid, ""));
        BelrevexSDK.getRealName();
        waitFor(() -> got("setCCBelrevexSDKSpecialInvokeVar"));
        assertTrue(EngineLog.calls().get(0).endsWith("\"adult\":0})"));
    }

    @Test
    public void turningEighteenLaterThisYearIsStillMinor() throws Exception {
        loggedIn("minor02");
        Dialog form = fromBall(R.id.tv_auth);
        type(form, R.id.et_name, "王五");
        // Born 18 years before tomorrow, the holder turns 18 tomorrow and is still 17 today.
        // Stored RealAge 0 shows the age is worked out from the whole date, not from the birth
        // year alone.
        type(form, R.id.et_id_card, idCard(LocalDate.now().plusDays(1).minusYears(18)));
        click(form, R.id.tv_ok);
        waitFor(() -> form.findViewById(R.id.ll_auth_result).getVisibility() == View.VISIBLE);
        assertEquals("{\"RealAge\":\"0\",\"RealAuth\":\"1\"}", KKSPUtils.getInstance().getString(uid, ""));
    }

    /** An ID number (Dongcheng, Beijing) for this birth date, with its check character. */
    private static String idCard(LocalDate birth) {
        // Six area digits, the eight-digit birth date and a fixed three-digit sequence give the 17
        // digits the check covers.
        String id = "110101" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Each digit is multiplied by its weight and the sum taken mod 11 picks the check
        // character. For 11010119900307123 the sum is 174, 174 % 11 = 9, and index 9 of the string
        // is '3', matching the ID accepted above.
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return id + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() throws Exception {
        loggedIn("changer1");
        Dialog d = fromBall(R.id.tv_change_pwd);
        assertTrue(d instanceof KKChangePwdDialog);
        Game.save(d, "password.png");
        // The form comes filled with the password saved at login.
        assertEquals("secret12", ((TextView) d.findViewById(R.id.et_old_pwd)).getText().toString());
        type(d, R.id.et_new_pwd1, "newpass9");
        type(d, R.id.et_new_pwd2, "newpass8");
        click(d, R.id.tv_ok);
        assertEquals("请确认2次输入密码是否相同", ShadowToast.getTextOfLatestToast());
        // The new passwords now agree but the old one is wrong, which only the server can tell,
        // hence waitFor for its toast while the dialog stays open.
        type(d, R.id.et_old_pwd, "notmine1");
        type(d, R.id.et_new_pwd2, "newpass9");
        click(d, R.id.tv_ok);
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        type(d, R.id.et_old_pwd, "secret12");
        click(d, R.id.tv_ok);
        waitFor(() -> !d.isShowing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The login dialog reopens on the saved account. The old password now fails with status 2
        // and only the new one logs in.
        BelrevexSDK.SDKLogin(false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog login = dialog();
        type(login, R.id.et_login_pwd, "secret12");
        click(login, R.id.tv_login);
        waitFor(() -> got("setCCBelrevexSDKLoginStatusVar(2)"));
        type(login, R.id.et_login_pwd, "newpass9");
        Game.loggingIn(() -> click(login, R.id.tv_login));
    }

    @Test
    public void floatBallOpensItsMenuAndCustomerService() throws Exception {
        loggedIn("service1");
        View menu = activity.findViewById(R.id.ll_content);
        View ball = (View) menu.getParent();
        assertEquals(View.GONE, menu.getVisibility());
        // A down and an up at the same point 10 ms apart make a tap, which opens the ball's menu.
        ball.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, menu.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        stubs.DeviceScreen.save(activity, new java.io.File("target/ball.png"));
        Dialog d = fromBall(R.id.tv_service);
        assertTrue(d instanceof KKCustomerServiceDialogKK);
        // The service panel fills in the number the KK server was created with in Game, and it
        // arrives asynchronously.
        waitFor(() -> "800800800".equals(((TextView) d.findViewById(R.id.tv_group)).getText().toString()));
        Game.save(d, "service.png");
        click(d, R.id.iv_close);
        assertFalse(d.isShowing());
    }

    @Test
    public void aNewGameActivityGetsItsOwnFloatBall() throws Exception {
        loggedIn("ballman1");
        // A second game activity is created after the first login, and the login below must attach
        // a ball to it. Exactly one logout status shows that clicking its logout entry reports
        // once.
        AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        BelrevexSDK.SDKLogin(false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog login = dialog();
        Game.loggingIn(() -> click(login, R.id.tv_login));
        second.findViewById(R.id.tv_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Game.count("setCCBelrevexSDKLoginStatusVar(3)"));
    }

    @Test
    public void permissionResultsReachTheEngineAsOneList() throws Exception {
        activity = Game.start();
        EngineLog.clear();
        BelrevexSDK.SDKsetPermission("[\"" + Manifest.permission.CAMERA + "\",\"" + Manifest.permission.RECORD_AUDIO + "\"]");
        shadowOf(Looper.getMainLooper()).idle();
        // The exact array the SDK asked Android for is fed back, so the grant results line up with
        // the same order.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // CAMERA is denied with its rationale flag set, and RECORD_AUDIO is granted. Only CAMERA
        // reaches the engine, while the next test's plain denial without the flag gives an empty
        // list.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The result reaches the SDK only because AppActivity forwards this request code.
        activity.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("[setCCBelrevexSDKPermissions([\"" + Manifest.permission.CAMERA + "\"])]", EngineLog.calls().toString());
    }

    @Test
    public void scriptCallsPermissionsProductsBiShareAndMeta() throws Exception {
        activity = Game.start();
        EngineLog.clear();
        BelrevexSDK.SDKsetPermission("[\"" + Manifest.permission.CAMERA + "\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[setCCBelrevexSDKPermissions([])]", EngineLog.calls().toString());
        // Once CAMERA is granted, asking again ends with {} to the engine rather than a list.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BelrevexSDK.SDKsetPermission("[\"" + Manifest.permission.CAMERA + "\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got("setCCBelrevexSDKPermissions({})"));

        // After a sync with an empty argument, the product info the script reads includes the
        // ctank_300 item.
        BelrevexSDK.syncProductInfo("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BelrevexSDK.getProductInfo().contains("\"itemId\":\"ctank_300\""));

        BelrevexSDK.SDKSendBIData("level_up", "{\"level\":3}");
        // The BI event reaches the FAST server as the event name, a space and its JSON, and it
        // arrives asynchronously.
        waitFor(() -> FAST.metrics.contains("level_up {\"level\":3}"));

        BelrevexSDK.facebookShareLINK("https://example.org/share");
        // The share's failure shows only as a log entry under the tag "onError ", including its
        // trailing space.
        assertFalse(ShadowLog.getLogsForTag("onError ").isEmpty());

        EngineLog.clear();
        // specialInvoke with 2 sends nothing to the engine.
        BelrevexSDK.specialInvoke(2);
        assertTrue(EngineLog.calls().isEmpty());
        assertEquals("kk7k7kmailiang", BelrevexSDK.getAndroidManifestMeta("KKAPPKEY"));
        // A missing meta-data key gives an empty string.
        assertEquals("", BelrevexSDK.getAndroidManifestMeta("NO_SUCH_KEY"));
    }
}
