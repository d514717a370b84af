/*
 * Stand-in for the channel aggregator SDK (fastaccess): the app's lifecycle hooks. At create it
 * loads the channel's application hook named by the build info and checks whether the app's
 * Application already is the channel's own.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.open.fastaccess.channel.application.AbstractApplicationImpl;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

public final class BelrevexApplication {
    private BelrevexApplication() {
    }

    public static void attachBaseContext(Application application, Context base) {
        LogUtil.d("attachBaseContext " + application.getClass().getName());
    }

    public static void onApplicationCreate(Application application) {
        BuildPackageInfo info = BuildPackageInfo.load(application);
        if (info.channelApplication == null) {
            return;
        }
        try {
            AbstractApplicationImpl hook = (AbstractApplicationImpl) Class.forName(info.channelApplication)
                    .getDeclaredConstructor().newInstance();
            LogUtil.d("channel application " + info.channelApplication + " inherited: "
                    + hook.isInheritedChannelApplication(application));
        } catch (ReflectiveOperationException e) {
            LogUtil.e("channel application " + info.channelApplication + ": " + e);
        }
    }

    public static void onApplicationTerminate(Application application) {
        LogUtil.d("onApplicationTerminate");
    }

    public static void onConfigurationChanged(Application application, Configuration configuration) {
        LogUtil.d("onConfigurationChanged");
    }
}
