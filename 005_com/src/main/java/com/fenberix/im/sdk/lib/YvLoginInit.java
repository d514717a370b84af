package com.fenberix.im.sdk.lib;

import android.app.Application;

/**
 * 在 Application / 启动 Activity 的 onCreate 中初始化 IM SDK（正式环境）。
 * 应用的 AndroidManifest.xml 须声明 service com.fenberix.im.sdk.lib.service.VioceService。
 */
public class YvLoginInit {

    public static void initApplicationOnCreate(Application application, String appId) {
        FenberixImSdk.getInstance().init(application, appId, false);
    }
}
