/*
 * Gathers the device and app facts sent at SDK init, each as a string. The lookups that have a
 * failure path return an empty string or "none" instead of throwing, so one missing fact does not
 * stop the request.
 */
package com.kk.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device facts sent with the SDK init request. What the app may not read (MAC, Wi-Fi name) is
 * sent empty.
 */
public class KKInitInfoUtils {
    public static final String SDK_VERSION = "1.0.0";

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getDname() {
        return Build.MANUFACTURER;
    }

    public static String getModelname() {
        return Build.MODEL;
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getOsversion() {
        return Build.VERSION.RELEASE;
    }

    public static String getMac(Context context) {
        return "";
    }

    public static String getWifiname(Context context) {
        return "";
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** The first non-loopback IPv4 address of this device. */
    public static String getEip(Context context) {
        try {
            // Returns the first match in the system's interface order, so with Wi-Fi and mobile
            // data both up the result depends on that order; a null interface list throws inside
            // Collections.list and is caught, giving an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A four-byte address is IPv4; IPv6 addresses have 16 bytes and are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // getTypeName gives names such as WIFI or MOBILE; no active network gives "none".
        return info == null ? "none" : info.getTypeName();
    }

    public static String getAppVersion(Context context) {
        try {
            // versionName may be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getBundleId(Context context) {
        return context.getPackageName();
    }
}
