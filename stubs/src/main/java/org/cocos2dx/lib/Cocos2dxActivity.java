/*
 * Stand-in for the Cocos2d-x engine's activity: a plain Activity that loads the game's native
 * library named by the meta-data "android.app.lib_name" and runs GL-thread work on the UI thread.
 * It renders nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        onLoadNativeLibraries();
        setContentView(new FrameLayout(this));
    }

    protected void onLoadNativeLibraries() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("android.app.lib_name") != null) {
                System.loadLibrary(info.metaData.getString("android.app.lib_name"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
