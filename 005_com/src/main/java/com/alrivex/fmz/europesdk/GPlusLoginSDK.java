/*
 * Google+ sign-in back end built on PlusClient, and it acts as its own connection and failure
 * listener. sdkLogin connects while no failure is stored. A failed connect stores its
 * ConnectionResult, so the next sdkLogin launches that result's resolution, and
 * sdkOnActivityResult clears it and reconnects. onConnected reports the account name as both id
 * and name, with an empty token.
 */
package com.alrivex.fmz.europesdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;

public class GPlusLoginSDK extends BaseLoginSDK implements
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {

	private static final int REQUEST_CODE_RESOLVE_ERR = 9000;

	private ProgressDialog mConnectionProgressDialog;
	private PlusClient mPlusClient;
	private ConnectionResult mConnectionResult;
	private Activity maimActivity = null;

	@Override
	public void sdkInit(Activity act) {

		this.maimActivity = act;

		mPlusClient = new PlusClient.Builder(
				this.maimActivity,this, this)
				.setActions("http://schemas.google.com/AddActivity",
						"http://schemas.google.com/BuyActivity")
				.setScopes("https://www.googleapis.com/auth/plus.login").build();

		mConnectionProgressDialog = new ProgressDialog(act);
		mConnectionProgressDialog.setMessage("Signing in...");
	}

	@Override
	public void sdkLogin() {

		// A fresh attempt shows the dialog and connects; only a failure already stored by
		// onConnectionFailed leads to the resolution branch below.
		if (mConnectionResult == null) {

			mConnectionProgressDialog.show();
			mPlusClient.connect();

		}

		if (mConnectionResult != null && mConnectionResult.hasResolution()) {
			try {
				// If the resolution intent cannot be sent, the catch just reconnects and leaves
				// mConnectionResult set, so the next sdkLogin tries the resolution again.
				mConnectionResult.startResolutionForResult(this.maimActivity,
						REQUEST_CODE_RESOLVE_ERR);
			} catch (IntentSender.SendIntentException e) {
				// Try connecting again.
				mPlusClient.connect();
			}
		}

	}

	@Override
	public void sdkLogout() {
		// Does nothing unless connected; the delegate hears of the logout before the client
		// connects again.
		if (mPlusClient.isConnected()) {
			mPlusClient.clearDefaultAccount();
			mPlusClient.disconnect();
			if (this.callBackDelegate != null) {
				this.callBackDelegate.sdkLoginoutCallBack(true);
			}
			mPlusClient.connect();
		}
	}

	public void sdkTrackStart() {

		mPlusClient.connect();
	}
	
	public void sdkTrackPause()
	{
		mPlusClient.disconnect();
	}

	public void sdkOnActivityResult(int requestCode, int responseCode,
			Intent intent) {
		// Only a RESULT_OK return from the resolution started in sdkLogin clears the stored
		// failure. Any other result keeps it, so the next sdkLogin retries the resolution.
		if (requestCode == REQUEST_CODE_RESOLVE_ERR
				&& responseCode == Activity.RESULT_OK) {
			mConnectionResult = null;
			mPlusClient.connect();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {

		mConnectionProgressDialog.dismiss();

		if (this.callBackDelegate != null) {

			String userId = mPlusClient.getAccountName();

			this.callBackDelegate.sdkLoginCallBack(true,
					PlatformType.Platform_GooglePlus, userId, userId, "");
		}

	}

	@Override
	public void onDisconnected() {
		Toast.makeText(this.maimActivity, "disconnected.",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

		mConnectionProgressDialog.dismiss();
		mConnectionResult = result;

	}
}
