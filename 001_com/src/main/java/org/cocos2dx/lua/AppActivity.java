/*
 * Hosts the Cocos2d-x game and routes its lifecycle into BelrevexSDK. onCreate stores the instance
 * in appContext and initialises the SDK with a main-looper Handler. Permission results carrying
 * the SDK's request code are forwarded, and the back key goes to the SDK.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's Cocos2d-x activity: starts the SDK bridge, hands it the permission results and the
 * back key.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        BelrevexSDK.Init(this, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BelrevexSDK.PERMISSIONS_REQUEST_CODE) {
            BelrevexSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Android's default back handling, which finishes the activity,
        // never runs.
        BelrevexSDK.KeyBack();
    }
}
