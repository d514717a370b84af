/*
 * Runs IAPSDK purchases as Unity would and checks the CancelledPay and PayCallBack messages it
 * sends. pay binds the given billing service under the Play Store's InAppBillingService component,
 * initialises the SDK on the host, and idles so the binding completes. PayingStore extends the
 * base service with a buy intent, owned purchases and a record of consumed tokens. Each purchase
 * flow is finished by feeding a result into the host's onActivityResult with request code 10001.
 */
package com.alrivex.fmz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.alrivex.fmz.europesdk.IAPSDK;
import com.android.vending.billing.StandInBillingService;
import com.sdk.iapsdkinterface.IIAPInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Google Play pay as the Unity script calls it, against the Play Store's billing service. */
public class PayTest extends GameTest {
    /**
     * Purchase JSON in the shape Purchase parses: an order id, the SKU under productId, and
     * purchaseToken.
     */
    private static final String COIN2 = "{\"orderId\":\"GPA.2\",\"productId\":\"com_valtaren_ghostriders_coin2\",\"purchaseToken\":\"tok2\"}";

    /** The store of a user who pays: this test's own, the stand-in store never sells. */
    static class PayingStore extends StandInBillingService {
        final List<String> owned = new ArrayList<>();
        final List<String> consumed = new ArrayList<>();

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            // Adding BUY_INTENT to an OK response lets the SDK launch the store screen. The test
            // then delivers that screen's result itself.
            Bundle bundle = response(RESULT_OK);
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("com.android.vending.BUY").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = super.getPurchases(apiVersion, packageName, type, continuationToken);
            // Appends each owned purchase to the lists the base service returns, adding one "sig"
            // signature per item. This keeps the data and signature lists the same length and
            // aligned by index.
            bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST").addAll(owned);
            for (String ignored : owned) {
                bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add("sig");
            }
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // Records every token the SDK consumes; an empty list afterwards shows that nothing
            // was consumed.
            consumed.add(purchaseToken);
            return RESULT_OK;
        }
    }

    private IIAPInterface pay(StandInBillingService store) {
        // A null store leaves no service bound to the Play Store component, which is the case
        // where the store is absent.
        if (store != null) {
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
        }
        IIAPInterface iap = IAPSDK.getInstance();
        iap.initPlatFormWithActivity(host);
        // The idle lets the bind complete and the SDK's setup callbacks run before the caller
        // starts a purchase.
        idle();
        return iap;
    }

    @Test
    public void unpaidPurchaseIsCancelled() {
        // The base service offers no buy intent, so the purchase ends as one CancelledPay carrying
        // a single space and a purchase_failure tracking event.
        pay(new StandInBillingService()).purchaseById(0, 4.99f);
        idle();
        assertEquals(Collections.singletonList(" "), unity("CancelledPay"));
        assertTrue(unity("PayCallBack").isEmpty());
        assertTrue(log("AppsFlyer").contains("trackEvent purchase_failure {af_content_id=}"));
    }

    /** The store reports the item bought, but its signature is not the store's with the game's key. */
    @Test
    public void paidPurchaseThatDoesNotVerifyIsRefused() {
        PayingStore store = new PayingStore();
        store.owned.add(COIN2);
        IIAPInterface iap = pay(store);
        // The owned COIN2 carries the signature "sig", which does not verify, so checking orders
        // provides no content.
        iap.checkProductOrder();
        idle();
        assertTrue(unity("ProvideContent").isEmpty());
        iap.purchaseById(1, 9.99f);
        idle();
        // The buy flow starts the store screen from the host with request code 10001. The test
        // answers it as a success, but with the signature "sig2".
        assertEquals(10001, shadowOf(host).getLastIntentSenderRequest().requestCode);
        shadowOf(host).callOnActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", COIN2).putExtra("INAPP_DATA_SIGNATURE", "sig2"));
        idle();
        assertEquals(Collections.singletonList(" "), unity("CancelledPay"));
        assertTrue(unity("PayCallBack").isEmpty());
        // A refused purchase is neither reported to Unity nor consumed.
        assertTrue(store.consumed.isEmpty());
    }

    @Test
    public void failedVerificationAndCancelledStoreScreenAreCancelledPay() {
        IIAPInterface iap = pay(new PayingStore());
        // A failed verification shows the re-purchase alert and sends one CancelledPay. The
        // cancelled store screen afterwards sends a second, so two are expected.
        iap.productVerifyWithResult(false);
        assertEquals("product verify failed,please re-purchase",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        iap.purchaseById(4, 99.99f);
        idle();
        shadowOf(host).callOnActivityResult(10001, Activity.RESULT_CANCELED, new Intent());
        assertEquals(Arrays.asList(" ", " "), unity("CancelledPay"));
    }

    @Test
    public void withoutTheStoreThePurchaseFails() {
        pay(null).purchaseById(0, 4.99f);
        idle();
        assertEquals(Collections.singletonList(" "), unity("CancelledPay"));
    }

    @Test
    public void resultsOfOtherRequestsAreLeft() {
        // Request code 9000 is not the purchase request, so handleActivityResult returns false and
        // leaves the result for other handlers.
        assertFalse(pay(new PayingStore()).handleActivityResult(9000, Activity.RESULT_OK, new Intent()));
    }

    /**
     * An activity whose package name is overridden to the sample project's package.
     */
    public static class ExampleActivity extends Activity {
        @Override
        public String getPackageName() {
            return "com.example.game";
        }
    }

    @Test
    public void sampleProjectPackageIsRefused() {
        Activity example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Initialising the SDK with that package must throw a RuntimeException.
        assertThrows(RuntimeException.class, () -> IAPSDK.getInstance().initPlatFormWithActivity(example));
    }
}
