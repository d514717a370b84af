/*
 * Robolectric tests of paying. Each test starts an OrderServer on the port of the configured order
 * address, so PayHelper's real HTTP post reaches it, and stops it afterwards. Orders are posted on
 * a worker thread and answered through the main looper, so waitFor alternates idling the looper
 * and sleeping until the expected result appears. Outcomes are checked through the listener given
 * to BelvaZoCore.pay or the latest toast from SanQiBuy. The tests also check the orders the server
 * received and the pay settings saved.
 */
package com.solmera.qmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.SdkSettings;
import com.belvazo.msdk.api.SdkStore;
import com.sy37sdk.core.Sdk37;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.msdk.OrderServer;

/** The order from the game's order server (the stand-in at order_url), then the SDK's pay. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private AndquitActivity activity;
    private OrderServer server;
    private String answer;

    @Before
    public void start() throws Exception {
        Sdk37.reset();
        activity = Robolectric.buildActivity(AndquitActivity.class).setup().get();
        // Only the port is taken from order_url, so the server listens where PayHelper will post.
        server = new OrderServer(new URL(BelvaZoCore.getInstance().getAppConfig().getOrderUrl()).getPort());
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds in all. Each round first runs pending
        // main-thread work, so posted callbacks can arrive.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so running out of rounds fails the test instead of
        // passing silently.
        assertTrue(done.getAsBoolean());
    }

    private void login() {
        activity.onSanQiLogin();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pays through BelvaZoCore, whose failures SanQiWan drops, and waits for the answer. */
    private void pay(float price) throws InterruptedException {
        BelvaZoCore.getInstance().pay(activity, "b1", "60元宝", "元宝", "s1", "一区", "ext", "r9", "勇者", 12, price, 10,
                new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The moid read here is the one PayResultListener adds to the Bundle.
                        answer = "paid " + bundle.getString("moid");
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        answer = code + " " + msg;
                    }
                });
        // answer is set on the main thread, during an idle inside waitFor.
        waitFor(() -> answer != null);
    }

    @Test
    public void paidOrderShowsTheToast() throws Exception {
        login();
        // Without setPaid the SDK reports the pay as not finished, as unpaidOrderFails shows.
        Sdk37.setPaid();
        activity.SanQiBuy("b1", "60元宝", "元宝", "s1", "一区", "ext", "r9", "勇者", 12, 6.0f, 10);
        waitFor(() -> "成功发起充值请求(充值结果以服务端为准)".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> order = server.orders().get(0);
        // The server received the order's values as sent, including money printed as 6.0 and the
        // token saved at login.
        assertEquals("b1 s1 r9 勇者 6.0 10 " + SdkStore.getToken(activity), order.get("moid") + " " + order.get("sid") + " "
                + order.get("roleid") + " " + order.get("rolename") + " " + order.get("money") + " " + order.get("rate")
                + " " + order.get("token"));
        SharedPreferences kept = activity.getSharedPreferences("belvazo_msdk", 0);
        // The order server's answer turns payOn on and stores paycode 1 and a pay address ending
        // in /pay.
        assertTrue(SdkSettings.payOn);
        assertEquals("1", kept.getString("paycode", null));
        assertTrue(kept.getString("payurl", "").endsWith("/pay"));
    }

    @Test
    public void unpaidOrderFails() throws Exception {
        login();
        pay(6.0f);
        assertEquals("4 支付未完成", answer);
        // The order was placed once even though the pay itself failed.
        assertEquals(1, server.orders().size());
    }

    @Test
    public void noTokenIsRefusedBeforeTheOrder() throws Exception {
        // With no login, the stored token is empty and the pay is refused with code 201 before any
        // request, so the server sees no order.
        pay(6.0f);
        assertEquals("201 用户信息已过期，请重新登录", answer);
        assertEquals(0, server.orders().size());
    }

    @Test
    public void paySwitchedOffOnTheServer() throws Exception {
        login();
        // With payment switched off on the server, the game gets code 203 and paycode -1 is
        // stored.
        server.setPayOpen(false);
        pay(6.0f);
        assertEquals("203 未开启支付功能!", answer);
        assertEquals("-1", activity.getSharedPreferences("belvazo_msdk", 0).getString("paycode", null));
    }

    @Test
    public void orderRefusedByTheServer() throws Exception {
        login();
        // The server refuses a zero price, and its -1 code and message reach the listener as they
        // are.
        pay(0f);
        assertEquals("-1 金额错误", answer);
    }

    @Test
    public void unreachableOrderServerIsToldToTheUser() throws Exception {
        login();
        // The server is stopped before the order, so the post fails and PayHelper's network
        // message appears as a toast.
        server.stop();
        activity.SanQiBuy("b1", "60元宝", "元宝", "s1", "一区", "ext", "r9", "勇者", 12, 6.0f, 10);
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
