package com.fenberix.im.sdk.lib.dynamicload.utils;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * 动态加载 jar 包工具
 */
public class JarUtils {

    public static DexClassLoader getDexClassLoader(Context context, String jarFileName, String jarPath) {
        File dexOutputDir = context.getDir("dex", Context.MODE_PRIVATE);
        return new DexClassLoader(jarPath + File.separator + jarFileName, dexOutputDir.getAbsolutePath(), null,
                context.getClassLoader());
    }

    public static boolean isJarExitsInSDCardorFileDir(String jarFileName, String jarPath) {
        return new File(jarPath, jarFileName).isFile();
    }
}
