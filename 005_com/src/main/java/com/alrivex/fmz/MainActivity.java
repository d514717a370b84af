package com.alrivex.fmz;

import android.content.Intent;

import com.alrivex.fmz.europesdk.IAPSDK;
import com.alrivex.fmz.europesdk.LoginSDK;
import com.unity3d.player.UnityPlayerActivity;
import com.valtaren.libs.exception.ExceptionApplacation;

/**
 * The game's activity: Unity's player, which hands its activity results on to the login hub
 * (Google+ sign-in), the billing (GoogleInPurchase's purchase request 10001) and Facebook (the
 * application's callback manager, which FBShareUtil's share dialog uses).
 */
public class MainActivity extends UnityPlayerActivity {
    private static final int PURCHASE_REQUEST = 10001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginSDK.getInstance().sdkOnActivityResult(requestCode, resultCode, data);
        if (requestCode == PURCHASE_REQUEST) {
            IAPSDK.getInstance().handleActivityResult(requestCode, resultCode, data);
        }
        ((ExceptionApplacation) getApplication()).callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
