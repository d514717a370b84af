package com.belrevex.open.fastaccess.channel.impl._7k7k_mailiang;

import android.app.Application;
import android.content.Context;

import com.kk.library.KKGameSdkPlatform;

/**
 * The channel's own Application: an app may extend it so that the KK SDK hears of the
 * application's lifecycle.
 */
public class _7K7K_MAILIANGApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        KKGameSdkPlatform.onApplicationAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KKGameSdkPlatform.onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        KKGameSdkPlatform.onApplicationTerminate(this);
    }
}
