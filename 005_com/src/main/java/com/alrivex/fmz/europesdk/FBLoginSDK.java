/*
 * Facebook SDK login back end; sdkInit must run first, because it initializes the SDK and creates
 * the callback manager. sdkLogin starts an access-token tracker and opens the read-permission
 * login. When the current token changes, the tracker calls callLoginResult, which forwards the
 * user id and token to the delegate. Logout clears the session and reports success straight away,
 * and the remaining public methods pass activity events to the SDK or stop the trackers.
 */
package com.alrivex.fmz.europesdk;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;

import java.util.Arrays;

public class FBLoginSDK extends BaseLoginSDK {

	public Activity maimActivity = null;
	private CallbackManager callbackManager = null;
	private AccessTokenTracker accessTokenTracker = null;
    private ProfileTracker profileTracker = null;

	@Override
	public void sdkInit(Activity act) {

		this.maimActivity = act;

		FacebookSdk.sdkInitialize(this.maimActivity.getApplicationContext());
		FBLoginSDK.this.callbackManager = CallbackManager.Factory.create();
	}

	// login
	private void callLoginResult() {

		// Reads the token that is current at callback time, not the one given to the tracker. A
		// null token, such as after a logout, sends no callback, and the user id is reused as the
		// user name.
		AccessToken accesstoken = AccessToken.getCurrentAccessToken();

		if (accesstoken != null) {

			String userId = accesstoken.getUserId();
			String token = accesstoken.getToken();

			if (FBLoginSDK.this.callBackDelegate != null) {
				FBLoginSDK.this.callBackDelegate.sdkLoginCallBack(true,
						PlatformType.Platform_FB, userId, userId, token);
			}

		}

	}

	private void initCallBack() {

		// Stops any tracker left by an earlier sdkLogin, so repeated logins do not leave several
		// trackers, each one calling callLoginResult.
		if (this.accessTokenTracker != null) {
			this.accessTokenTracker.stopTracking();
		}
		accessTokenTracker = new AccessTokenTracker() {

			@Override
			protected void onCurrentAccessTokenChanged(
					AccessToken oldAccessToken, AccessToken currentAccessToken) {

				callLoginResult();
			}
		};

	}

	@Override
	public void sdkLogin() {

		initCallBack();

		LoginManager.getInstance().logInWithReadPermissions(this.maimActivity,
				Arrays.asList("public_profile", "user_friends"));

	}

	@Override
	public void sdkLogout() {
		LoginManager.getInstance().logOut();
		// Success is reported right after logOut returns, without waiting on any result.
		if (this.callBackDelegate != null) {
			this.callBackDelegate.sdkLoginoutCallBack(true);
		}
	}

	public void sdkTrackResume() {

		AppEventsLogger.activateApp(maimActivity);

	}

	public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) {
		this.callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public void sdkTrackDestory() {

		if (this.accessTokenTracker != null) {
			this.accessTokenTracker.stopTracking();
		}
		if (this.profileTracker != null) {
			this.profileTracker.stopTracking();
		}
	}

}
