/*
 * Holds the app key statically; the getter returns "" instead of null, so callers always get a
 * string.
 */
package com.kk.library.config;

import android.text.TextUtils;

/**
 * Static state with no synchronisation; setAPPKEY should run before anything reads the key.
 */
public class KKKeyConfig {
    public static String APPKEY;

    public static String getAPPKEY() {
        if (TextUtils.isEmpty(APPKEY)) {
            return "";
        }
        if (APPKEY.equals("")) {
            return "";
        }
        return APPKEY;
    }

    public static void setAPPKEY(String APPKEY) {
        KKKeyConfig.APPKEY = APPKEY;
    }
}
