/*
 * startSetup binds to the Play Store's billing service and keeps the binder in mService. Every
 * other call checks mService first and reports that the helper is not set up when it is absent.
 * queryInventoryAsync and consumeAsync post their work to the main-thread handler and call their
 * listener from there. launchPurchaseFlow stores the request code and listener, which
 * handleActivityResult later matches and clears. Every failure becomes an IabResult, carrying
 * either the store's response code or IABHELPER_ERROR with a message, and dispose unbinds and
 * forgets the service and any pending purchase listener.
 */
package com.welvatix.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Google Play in-app billing (API version 3) through the Play Store's billing service: setup, the
 * owned items, the purchase flow and consumption. The listeners are called on the main thread; the
 * purchase flow's result comes through handleActivityResult, which the host activity must call.
 * Each purchase the store reports, in the purchase flow's result and in the owned items, must carry
 * the store's signature (SHA1withRSA) of its purchase data that verifies with the app's public key
 * given to the constructor. One that does not is refused: the purchase flow fails and the owned
 * items leave it out. While the key can't be read, every purchase is refused.
 */
public class IabHelper {
    /**
     * The response code the billing service uses for success; every other code is passed on to the
     * IabResult unchanged.
     */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    /** The helper's own failures; the message tells which. */
    private static final int IABHELPER_ERROR = -1000;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    private final PublicKey mPublicKey;
    /**
     * Main-thread handler: queryInventoryAsync and consumeAsync run their work and call their
     * listeners on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once the service connects and cleared on disconnect or dispose; null means the helper is
     * not set up.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * The request code and listener of the purchase in flight; a new launch replaces both, and
     * handleActivityResult clears the listener.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is kept, so binding and unbinding do not depend on the lifetime
        // of the activity that made the helper.
        mContext = ctx.getApplicationContext();
        PublicKey key = null;
        try {
            // The key is a Base64-encoded X.509 public key; any decoding or parsing failure,
            // including a null string, leaves mPublicKey null.
            key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        } catch (Exception e) {
            // not a key: no purchase verifies
        }
        mPublicKey = key;
    }

    /** Whether the store signed the purchase data with the app's key. */
    private boolean verifyPurchase(String purchaseData, String signature) {
        if (mPublicKey == null) {
            return false;
        }
        try {
            // The signature covers the UTF-8 bytes of the exact purchase JSON string; any change
            // to that string, even whitespace, fails verification.
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(mPublicKey);
            sig.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            // A malformed Base64 signature throws IllegalArgumentException, which is caught below
            // and counts as a refusal.
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        // A repeated startSetup first unbinds the earlier connection, so only one binding stays
        // live.
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The listener is not told; later calls simply see the helper as not set up.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface returns null only for a null binder.
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_ERROR,
                            "Billing service unavailable on device."));
                    return;
                }
                try {
                    // 3 is the billing API version; inapp asks only about one-time products.
                    int response = mService.isBillingSupported(3, mContext.getPackageName(), "inapp");
                    listener.onIabSetupFinished(new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                            ? "Setup successful." : "Error checking for billing v3 support."));
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_ERROR,
                            "RemoteException while setting up in-app billing."));
                }
            }
        };
        // setPackage limits the intent to the Play Store app, since bindService rejects implicit
        // service intents from API 21.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // bindService returns false when no service matches, e.g. without the Play Store; the
        // listener is then called at once instead of through onServiceConnected.
        if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(IABHELPER_ERROR,
                    "Billing service unavailable on device."));
        }
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The inventory is passed to the listener even on failure, holding whatever pages
                // were read before the error.
                Inventory inv = new Inventory();
                IabResult result;
                try {
                    result = queryPurchases(inv);
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_ERROR, "Remote exception while refreshing inventory.");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_ERROR, "Error parsing JSON response while refreshing inventory.");
                }
                listener.onQueryInventoryFinished(result, inv);
            }
        });
    }

    /**
     * Fills inv page by page. Each getPurchases call returns purchase data and signatures as
     * parallel lists, plus a continuation token. The loop repeats with that token until it is
     * missing or empty.
     */
    private IabResult queryPurchases(Inventory inv) throws RemoteException, JSONException {
        if (mService == null) {
            return new IabResult(IABHELPER_ERROR, "IAB helper is not set up.");
        }
        String continueToken = null;
        do {
            Bundle owned = mService.getPurchases(3, mContext.getPackageName(), "inapp", continueToken);
            int response = owned.getInt("RESPONSE_CODE");
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory (querying owned items).");
            }
            // The two lists must pair up one to one; e.g. 3 data entries with 2 signatures fail
            // the whole query.
            if (data == null || signatures == null || data.size() != signatures.size()) {
                return new IabResult(IABHELPER_ERROR, "Bundle returned from getPurchases() doesn't contain required fields.");
            }
            for (int i = 0; i < data.size(); i++) {
                // An entry that fails verification is dropped silently, and the query still
                // succeeds.
                if (verifyPurchase(data.get(i), signatures.get(i))) {
                    inv.addPurchase(new Purchase(data.get(i), signatures.get(i)));
                }
            }
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (continueToken != null && !continueToken.isEmpty());
        // Reached only after the last page, so success means that every page was read.
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // Without a service the listener is told at once and nothing is stored.
        if (mService == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "IAB helper is not set up."), null);
            return;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, itemType, extraData);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The Play Store's purchase screen returns to act's onActivityResult with requestCode,
            // and that result must be forwarded to handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Cleared because the purchase screen never opened, so no result will arrive.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Remote exception while starting purchase flow"), null);
        }
    }

    /** The purchase flow's result; false when it is not the result of this helper's purchase. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or with no purchase pending, are left to the caller's
        // own handling.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        // The listener is taken and cleared first, so a result is delivered at most once.
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE counts as success; e.g. RESULT_OK with no code and valid data
        // reports the purchase.
        int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        // RESULT_OK with an OK code needs data and a valid signature. RESULT_OK with another code
        // passes that code on. RESULT_CANCELED is a user cancel, and any other result code is
        // unknown.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || signature == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            if (!verifyPurchase(purchaseData, signature)) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Signature verification failed."), null);
                return true;
            }
            try {
                // The Purchase constructor parses the JSON, so a malformed body reports a parse
                // failure even after the signature verified.
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(purchaseData, signature));
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Unknown purchase response."), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                // A null purchase or an empty token fails without touching the service.
                if (purchase == null || purchase.getToken().isEmpty()) {
                    result = new IabResult(IABHELPER_ERROR, "PurchaseInfo is missing token");
                } else if (mService == null) {
                    result = new IabResult(IABHELPER_ERROR, "IAB helper is not set up.");
                } else {
                    try {
                        // consumePurchase returns a bare response code; the result message names
                        // the purchase's sku whether the consume succeeded or failed.
                        int response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
                        result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Successful consume of sku "
                                : "Error consuming sku ") + purchase.getSku());
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_ERROR, "Remote exception while consuming " + purchase.getSku());
                    }
                }
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /**
     * A second dispose finds mServiceConn null and skips unbinding.
     */
    public void dispose() {
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        // After dispose every operation reports that the helper is not set up, until startSetup
        // binds again.
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }
}
