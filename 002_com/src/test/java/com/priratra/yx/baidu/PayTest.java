/*
 * Checks BuyGoods end to end. The order sent to HeroServer is found again by its cpOrderId. The
 * engine gets OnBuyGoodsEnd with code 0 when paid and 1 otherwise. HDCCenter records orderComplete
 * with status 2 for a confirmed pay and 1 for a cancelled one. The server settings payForbidden
 * and payLimited stop a pay before or after the order, and the single_pay metadata makes success
 * wait for the server's paid state.
 */
package com.priratra.yx.baidu;

import static com.priratra.yx.baidu.Game.order;
import static com.priratra.yx.baidu.Game.press;
import static com.priratra.yx.baidu.Game.received;
import static com.priratra.yx.baidu.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.torsato.channel.baidu.Pay;

import org.cocos2dx.utils.HQPlatform;
import org.jar.hdc.HDCCenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubs.EngineLog;
import stubs.torsato.HeroServer;

/** BuyGoods through the framework server's order and the Baidu pay, and the pay gates. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Scans the orders linearly and returns the first match, or null. A caller that then calls get
     * on null throws NullPointerException, which fails the test.
     */
    private static Map<String, String> serverOrder(String cpOrderId) {
        for (Map<String, String> order : HeroServer.instance.orders.values()) {
            if (order.get("cpOrderId").equals(cpOrderId)) {
                return order;
            }
        }
        return null;
    }

    /**
     * Both buttons end with code 1 here, because nothing pays the order in this path.
     */
    private static void buy(String orderId, String goodId, String price, int button) throws Exception {
        HQPlatform.BuyGoods(order(orderId, goodId, price));
        press(button);
        waitFor(() -> received("OnBuyGoodsEnd(1, " + orderId + ")"));
    }

    @Test
    public void twoOrdersReachTheServerAndTheEngineUnpaid() throws Exception {
        Game.start();
        Game.login();
        buy("cp1", "diamond60", "6", DialogInterface.BUTTON_POSITIVE);
        buy("cp2", "diamond300", "30", DialogInterface.BUTTON_POSITIVE);
        // Prices are in yuan and the server keeps amounts ×100: 6 → 600 and 30 → 3000.
        assertEquals("600", serverOrder("cp1").get("amount"));
        assertEquals("diamond60", serverOrder("cp1").get("goodsId"));
        assertEquals("3000", serverOrder("cp2").get("amount"));
        assertTrue(HDCCenter.events.contains("orderComplete order=cp2 status=2"));
    }

    @Test
    public void cancelledPayAndAPaidOne() throws Exception {
        Game.start();
        Game.login();
        buy("cp3", "diamond60", "6", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(HDCCenter.events.contains("orderComplete order=cp3 status=1"));

        HQPlatform.BuyGoods(order("cp4", "diamond60", "6"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // paySuccess is the only source of a paid answer, and it must produce code 0.
        Pay.getInstance().paySuccess(); // the paid answer, given by the test alone
        waitFor(() -> received("OnBuyGoodsEnd(0, cp4)"));
    }

    @Test
    public void forbiddenPayShowsTheTipAndOrdersNothing() throws Exception {
        Game.start("payForbidden", "充值维护中");
        Game.login();
        HQPlatform.BuyGoods(order("cp5", "diamond60", "6"));
        waitFor(() -> "充值维护中".equals(ShadowToast.getTextOfLatestToast()));
        // The sleep and the idle let late work run, so the empty order map and the missing engine
        // call both hold.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HeroServer.instance.orders.isEmpty());
        assertFalse(received("OnBuyGoodsEnd"));
    }

    @Test
    public void limitedPayStopsAfterTheOrderAndARefusedOrderFails() throws Exception {
        Game.start("payLimited", "今日充值已达上限");
        Game.login();
        HQPlatform.BuyGoods(order("cp6", "diamond60", "6"));
        waitFor(() -> "今日充值已达上限".equals(Game.message()));
        // The limit stops the pay after the order is created, so the order exists but stays
        // unpaid.
        assertEquals("unpaid", serverOrder("cp6").get("state"));
        assertFalse(received("OnBuyGoodsEnd"));

        HeroServer.instance.settings.clear();
        Game.start();
        Game.login();
        // A zero-price order must fail with code 1.
        HQPlatform.BuyGoods(order("cp7", "diamond0", "0"));
        waitFor(() -> received("OnBuyGoodsEnd(1, cp7)"));
    }

    @Test
    public void aPayWhosePlayerLogsOutBeforeTheOrderReturnsFails() throws Exception {
        Game.start();
        Game.login();
        HQPlatform.BuyGoods(order("cp10", "diamond60", "6"));
        // Logging out before the order returns must end this pay with code 1.
        HQPlatform.Logout();
        waitFor(() -> received("OnBuyGoodsEnd(1, cp10)"));
    }

    @Test
    public void singlePayIsToldOnlyOnceTheServerHasThePayment() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.priratra.yx.baidu").applicationInfo.metaData.putString("single_pay", "true");
        Game.start();
        Game.login();
        HQPlatform.EnterGame(Game.role("r1", 5));
        waitFor(() -> received("OnReddotResult"));
        String[] told = new String[2];
        for (int n = 0; n < 2; n++) {
            String cpOrderId = "cp" + (8 + n);
            EngineLog.clear();
            HQPlatform.BuyGoods(order(cpOrderId, "diamond60", "6"));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // Only the second order (cp9) is marked paid on the server before paySuccess. The
            // first (cp8) stays unpaid through every query.
            if (n == 1) {
                serverOrder(cpOrderId).put("state", "paid"); // the channel told the server
            }
            ShadowDialog.getLatestDialog().dismiss();
            Pay.getInstance().paySuccess(); // the paid answer, given by the test alone
            waitFor(() -> {
                // Each wait step advances 3 s, which runs the next delayed re-query. cp8 therefore
                // fails after its third unpaid answer, while cp9 succeeds on the first query.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the next re-query is due
                return received("OnBuyGoodsEnd");
            });
            told[n] = EngineLog.calls().toString();
        }
        assertEquals("[OnBuyGoodsEnd(1, cp8)]", told[0]);
        assertEquals("[OnBuyGoodsEnd(0, cp9)]", told[1]);
    }
}
