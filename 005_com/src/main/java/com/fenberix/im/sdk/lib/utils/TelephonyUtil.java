/*
 * Static helpers that report device and SDK facts as strings or ints. Most come straight from
 * Build, with fixed codes for the SDK and the OS type.
 */
package com.fenberix.im.sdk.lib.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.fenberix.im.sdk.lib.constant.ImConstants;

/**
 * 版本检查上报的终端信息
 */
public class TelephonyUtil {

    /** IM SDK 自身的应用编号 */
    public static String getSDKAppId() {
        return "1";
    }

    /** 终端类型：1 Android */
    public static String getOsType() {
        return "1";
    }

    /** CPU 类型：1 arm，2 x86，0 其他 */
    public static String getCpuType() {
        // Only the first supported ABI counts. arm64-v8a starts with arm and maps to 1, x86_64
        // maps to 2, and anything else maps to 0, including an empty list.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("arm")) {
            return "1";
        }
        return abi.startsWith("x86") ? "2" : "0";
    }

    public static int getSystemVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /** 当前 IM SDK 版本号 */
    public static int getAppVersionCode() {
        return ImConstants.FENBERIX_VOICE_SDK_VERSION;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getTelephonyModel() {
        return Build.MODEL;
    }

    /** 没有权限或取不到时为空串 */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** 屏幕分辨率，如 480x800 */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, in the current orientation, so rotating the device swaps the two
        // numbers.
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
