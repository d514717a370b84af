/*
 * Connects the channel SDK to the application lifecycle, passing create, terminate, base-context
 * attach and configuration changes on to BelrevexApplication.
 */
package org.cocos2dx.lua;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.belrevex.open.fastaccess.channel.BelrevexApplication;

/**
 * Forwards each Application lifecycle event to BelrevexApplication only after the framework's own
 * handling has run.
 */
public class CTApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BelrevexApplication.onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BelrevexApplication.onApplicationTerminate(this);

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex.install runs after the base context is attached and before the SDK's attach
        // hook, so classes in secondary dex files can be loaded when that hook executes.
        MultiDex.install(this);

        BelrevexApplication.attachBaseContext(this, base);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BelrevexApplication.onConfigurationChanged(this, newConfig);
    }
}
