/*
 * A singleton that receives activity lifecycle callbacks through ILifecycleBase and passes them on
 * to the channel's ad page, analytics and BDGameSDK handlers. onCreate builds the
 * ActivityAnalytics and ActivityAdPage objects that the pause, resume, stop and destroy hooks use
 * later, so onCreate has to run before those hooks. onActivityResult, onApplicationInit,
 * onNewIntent, onRestart and onStart only log.
 */
package com.torsato.channel.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.torsato.base.ILifecycleBase;

public class Lifecycle implements ILifecycleBase {
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    private static volatile Lifecycle instance;
    public static String TAG = Sdk.TAG_PRE + "lifecycle";
    /**
     * Both helpers are replaced on every onCreate and then shared by the later hooks for whichever
     * activity created them last.
     */
    private ActivityAnalytics mActivityAnalytics;
    private ActivityAdPage mActivityAdPage;

    private Lifecycle() {
    }

    public static Lifecycle getInstance() {
        if (null == instance) {
            synchronized (Lifecycle.class) {
                if (null == instance) {
                    instance = new Lifecycle();
                }
            }
        }

        return instance;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {
        Log.d(TAG, "onActivityResult");
    }

    @Override
    public void onApplicationInit(Context context) {
        Log.d(TAG, "onApplicationInit");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
        mActivityAnalytics = new ActivityAnalytics(activity);
        // The close listener is empty, so closing the ad page starts no further action here.
        mActivityAdPage = new ActivityAdPage(activity, new ActivityAdPage.Listener() {
            @Override
            public void onClose() {

            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
        // Only the ad page gets a destroy call; analytics and the SDK are not told.
        mActivityAdPage.onDestroy();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
        // Pauses the ad page, then analytics, then the SDK; onResume resumes them in the same
        // order.
        mActivityAdPage.onPause();
        mActivityAnalytics.onPause();
        BDGameSDK.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
        mActivityAdPage.onResume();
        mActivityAnalytics.onResume();
        BDGameSDK.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
        mActivityAdPage.onStop();
    }
}
