package com.welvatix.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.welvatix.example.android.trivialdrivesample.util.IabHelper;
import com.welvatix.example.android.trivialdrivesample.util.IabResult;
import com.welvatix.example.android.trivialdrivesample.util.Inventory;
import com.welvatix.example.android.trivialdrivesample.util.Purchase;
import com.welvatix.tools.AlertTools;
import com.sdk.iapsdkinterface.IIAPCallBack;
import com.sdk.iapsdkinterface.IIAPInterface;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleInPurchase implements IIAPInterface {
	IabHelper mHelper;
	Activity mMainAct;
	Purchase mNowPurchase = null;

	IIAPCallBack mDelegate = null;

	int state = 0;

	String[] payCode = { "com_valtaren_ghostriders_coin1",
			"com_valtaren_ghostriders_coin2", "com_valtaren_ghostriders_coin3",
			"com_valtaren_ghostriders_coin4", "com_valtaren_ghostriders_coin5" };
	Bundle skuDetails = null;

	private IInAppBillingService mService;
	private ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);

			Bundle querySkus = new Bundle();
			ArrayList<String> skuList = new ArrayList<String>();
			for (int i = 0; i < payCode.length; i++) {
				skuList.add(payCode[i]);
			}
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
			if (mService != null) {
				try {
					skuDetails = mService.getSkuDetails(3,
							mMainAct.getPackageName(), "inapp", querySkus);

				} catch (RemoteException e) {

					skuDetails = null;
					e.printStackTrace();

				}

			}

		}
	};

	int productNum = payCode.length;

	String TAG = "CBZZ";
	boolean initResult = false;
	int nowProductIndex = -1;

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mInventoryOnGameEnter = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
											 Inventory inventory) {
			if (mHelper == null) {
				alert("google in-app billing init failed");
				if (mDelegate != null) {
					mDelegate.purchaseResult(false);
				}
				return;
			}
			// Is it a failure?
			if (result.isFailure()) {
				alert("query inventory failed");
				if (mDelegate != null) {
					mDelegate.purchaseResult(false);
				}
				return;
			}

			for (int i = 0; i < payCode.length; i++) {
				Purchase myPurchase = inventory.getPurchase(payCode[i]);
				if (myPurchase != null
						&& verifyDeveloperPayload(myPurchase)) {
					mNowPurchase = myPurchase;

					if (mDelegate != null) {
						mDelegate.checkResultWithProductInfo(
								myPurchase.getOriginalJson(),
								myPurchase.getSignature(), myPurchase.getOrderId(), i);
					}
				}
			}

		}
	};

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			state = 0;
			if (mHelper == null) {
				alert("google in-app billing init failed");
				if (mDelegate != null) {
					mDelegate.purchaseResult(false);
				}
				return;
			}
			// Is it a failure?
			if (result.isFailure()) {
				alert("query inventory failed");
				if (mDelegate != null) {
					mDelegate.purchaseResult(false);
				}
				return;
			}
			if (!(nowProductIndex > -1 && nowProductIndex < payCode.length)) {
				return;
			}

			Purchase myPurchase = inventory
					.getPurchase(payCode[nowProductIndex]);

			if (myPurchase != null && verifyDeveloperPayload(myPurchase)) {
				mNowPurchase = myPurchase;
				if (mDelegate != null) {
					mDelegate.purchaseProductInfo(myPurchase.getOriginalJson(),
							myPurchase.getSignature(), myPurchase.getOrderId(), nowProductIndex);
				}
			} else {

				if (state == 0) {
					state = 1;

					String payload = "";
					mHelper.launchPurchaseFlow(mMainAct,
							payCode[nowProductIndex], "inapp",
							10001, mPurchaseFinishedListener, payload);
				}
			}

		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			state = 0;
			Log.d("test", "Purchase finished. Purchase: " + purchase
					+ ", result: " + result);

			if (mHelper == null){
				alert("google in-app billing init failed");
				if (mDelegate != null) {
					mDelegate.purchaseResult(false);
				}
				return;
			}

			if (result.isFailure()) {
				if (mDelegate != null) {
					mDelegate.purchaseResult(false);
				}
				return;
			}

			if (!verifyDeveloperPayload(purchase)) {
				alert("purchase failed");
				if (mDelegate != null) {
					mDelegate.purchaseResult(false);
				}
				return;
			}

			mNowPurchase = purchase;
			// buy success
			if (mDelegate != null) {
				mDelegate.purchaseProductInfo(purchase.getOriginalJson(),
						purchase.getSignature(), purchase.getOrderId(), nowProductIndex);
			}
		}
	};

	/** Returns the SKU details JSON for the given product id, or null if unavailable. */
	String getSkuDetail(String sku) {
		if (skuDetails != null) {

			int response = skuDetails.getInt("RESPONSE_CODE");

			if (response == 0) {
				ArrayList<String> responseList = skuDetails
						.getStringArrayList("DETAILS_LIST");
				if (responseList == null) {
					return null;
				}
				for (String thisResponse : responseList) {

					try {

						JSONObject object = new JSONObject(thisResponse);

						String nowsku = object.getString("productId");

						if (nowsku.equals(sku)) {

							return thisResponse;

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}

		return null;
	}

	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {

		return true;
	}

	public void consume() {
		if (state == 0) {
			state = 1;
			mHelper.consumeAsync(mNowPurchase, mConsumeFinishedListener);
		}

	}

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			state = 0;
			if (mHelper == null){
				alert("google in-app billing init failed");
				if (mDelegate != null) {
					mDelegate.purchaseResult(false);
				}
				return;
			}

			if (result.isSuccess()) {
				if (mDelegate != null) {
					mDelegate.purchaseResult(true);
				}
			} else {
				alert("purchase failed,please re-purchase");
				if (mDelegate != null) {
					mDelegate.purchaseResult(false);
				}
			}

		}
	};

	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(mMainAct);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	@Override
	public void initPlatFormWithActivity(Activity activity) {
		mMainAct = activity;

		/**
		 * base64EncodedPublicKey should be YOUR APPLICATION'S PUBLIC KEY (that
		 * you got from the Google Play developer console). This is not your
		 * developer public key, it's the *app-specific* public key.
		 * 
		 * Instead of just storing the entire literal string here embedded in
		 * the program, construct the key at runtime from pieces or use bit
		 * manipulation (for example, XOR with some other string) to hide the
		 * actual key. The key itself is not secret information, but we don't
		 * want to make it easy for an attacker to replace the public key with
		 * one of their own and then fake messages from the server.
		 */
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		// Some sanity checks to see if the developer (that's you!) really followed the
		// instructions to run this sample (don't put these checks on your app!)
		if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
			throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
		}
		if (mMainAct.getPackageName().startsWith("com.example")) {
			throw new RuntimeException("Please change the sample's package name! See README.");
		}

		mHelper = new IabHelper(mMainAct, base64EncodedPublicKey);

		mMainAct.bindService(  
	            new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),  
	            mServiceConn, Context.BIND_AUTO_CREATE);  

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh no, there was a problem.
					initResult = false;
					alert(result.getMessage());
					return;
				}
				if (mHelper == null){
					initResult = false;
					alert("google in-app billing init failed");
					return;
				}
				initResult = true;
			}
		});

	}

	@Override
	public void checkProductOrder() {

		mHelper.queryInventoryAsync(mInventoryOnGameEnter);

	}

	@Override
	public void productVerifyWithResult(boolean flag) {
		if (flag) {
			consume();

		} else {
			AlertTools aT = new AlertTools();
			aT.showAlert("product verify failed,please re-purchase", mMainAct);
			if (mDelegate != null) {
				mDelegate.purchaseResult(false);
			}
		}

	}

	@Override
	public void destroy() {
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
		if(mService != null) {  
            mMainAct.unbindService(mServiceConn);  
        }
	}

	@Override
	public void setData(HashMap<String, String> data) {

	}

	@Override
	public String getMarketDes() {
		return "google";
	}

	@Override
	public void purchaseById(int pid,float price) {

		if (pid >= 0 && pid <= payCode.length - 1) {
			
			nowProductIndex = pid;

			if (initResult) {
				if (state == 0) {
					state = 1;
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			} else {

				// Start setup. This is asynchronous and the specified listener
				// will be called once setup completes.
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						Log.d(TAG, "Setup finished.");

						if (!result.isSuccess()) {
							// Oh no, there was a problem.
							initResult = false;
							alert("google in-app billing init failed");
							if (mDelegate != null) {
								mDelegate.purchaseResult(false);
							}
							return;
						}
						if (mHelper == null){
							initResult = false;
							alert("google in-app billing init failed");
							if (mDelegate != null) {
								mDelegate.purchaseResult(false);
							}
							return;
						}
						
						initResult = true;

						if (state == 0) {
							state = 1;

							mHelper.queryInventoryAsync(mGotInventoryListener);
						}

					}
				});
			}

		}

	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode,
                                        Intent data) {

		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setDelegate(IIAPCallBack delegate) {
		mDelegate = delegate;

	}
}
