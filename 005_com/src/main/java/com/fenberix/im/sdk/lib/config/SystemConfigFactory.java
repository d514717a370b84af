/*
 * Eagerly created singleton holding the update-check address and the storage layout. buildConfig
 * must run after the SDK context is set, since it reads the address from the app's manifest
 * meta-data and fixes whether test or release paths are used. All directories hang off one root on
 * external storage, which carries a _test suffix in test mode.
 */
package com.fenberix.im.sdk.lib.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.fenberix.im.sdk.lib.FenberixImSdk;

import java.io.File;

/**
 * 系统配置：更新服务器地址（正式/测试，取自应用 AndroidManifest.xml 的 meta-data
 * FENBERIX_UPDATE_URL / FENBERIX_UPDATE_TEST_URL）与本地存储目录。
 */
public class SystemConfigFactory {

    private static final SystemConfigFactory instance = new SystemConfigFactory();

    private boolean isTest;
    private String updateUrl;

    public static SystemConfigFactory getInstance() {
        return instance;
    }

    public void buildConfig(boolean isTest) {
        // Stored before the context check, so paths switch mode even when no context is available,
        // while the address is left as it was.
        this.isTest = isTest;
        Context context = FenberixImSdk.context;
        if (context == null) {
            return;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // With no meta-data at all the previous address is kept; with meta-data but no such
            // key, getString yields null.
            if (metaData != null) {
                updateUrl = metaData.getString(isTest ? "FENBERIX_UPDATE_TEST_URL" : "FENBERIX_UPDATE_URL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            updateUrl = null;
        }
    }

    /** 版本检查地址（POST） */
    public String getUpdateUrl() {
        return updateUrl;
    }

    private String getRootPath() {
        // Example: with external storage at /sdcard and test mode on, the root is
        // /sdcard/im_sdk_test and jars go to /sdcard/im_sdk_test/jar.
        return Environment.getExternalStorageDirectory() + File.separator + "im_sdk" + (isTest ? "_test" : "");
    }

    public String getJarPath() {
        return getRootPath() + File.separator + "jar";
    }

    public String getUpdateInfoStrorePath() {
        return getRootPath() + File.separator + "update";
    }

    public String getUpdateInfoStroreFileName() {
        return "update_info.json";
    }

    /** 自带的引擎 jar 从 assets 复制到这里（即 jar 目录），再由此读取签名与加载 */
    public String getApkOutputPath() {
        return getJarPath();
    }

    public String getBdViocePath() {
        return getRootPath() + File.separator + "bd_voice";
    }

    public String getVoiceMessagePath() {
        return getRootPath() + File.separator + "voice_msg";
    }
}
