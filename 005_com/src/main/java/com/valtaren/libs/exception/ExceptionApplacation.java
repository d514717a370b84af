/*
 * Initializes the Facebook SDK when the process starts. It then creates the shared CallbackManager
 * and reads the current access token. The tracker's callback replaces accessToken whenever the SDK
 * reports a change, so screens that read the field see the latest token, or null.
 */
package com.valtaren.libs.exception;

import android.app.Application;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

/**
 * The game's application: starts the Facebook SDK and holds the Facebook objects that the
 * library's screens share.
 */
public class ExceptionApplacation extends Application {
    public CallbackManager callbackManager;
    public AccessTokenTracker accessTokenTracker;
    public AccessToken accessToken;

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        accessToken = AccessToken.getCurrentAccessToken();
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                accessToken = currentAccessToken;
            }
        };
    }
}
