/*
 * Builds a class loader for a downloaded or copied jar, preferring the given directory and falling
 * back to the app's files directory.
 */
package com.fenberix.im.sdk.lib.dynamicload.utils;

import android.content.Context;

import com.fenberix.im.sdk.lib.FenberixImSdk;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * 动态加载 jar 包工具：jar 在 SD 卡的 jar 目录，没有 SD 卡时在应用的 files 目录
 */
public class JarUtils {

    public static DexClassLoader getDexClassLoader(Context context, String jarFileName, String jarPath) {
        File jar = new File(jarPath, jarFileName);
        if (!jar.isFile()) {
            // The fallback is not checked for existence; isJarExitsInSDCardorFileDir checks both
            // places beforehand.
            jar = new File(context.getFilesDir(), jarFileName);
        }
        File dexOutputDir = context.getDir("dex", Context.MODE_PRIVATE);
        // Optimized dex output goes to the app's private dex directory, and the app's own loader
        // is the parent.
        return new DexClassLoader(jar.getAbsolutePath(), dexOutputDir.getAbsolutePath(), null, context.getClassLoader());
    }

    public static boolean isJarExitsInSDCardorFileDir(String jarFileName, String jarPath) {
        return new File(jarPath, jarFileName).isFile()
                || FenberixImSdk.context != null && new File(FenberixImSdk.context.getFilesDir(), jarFileName).isFile();
    }
}
