/*
 * True only when external storage is mounted writable; read-only mounts return false.
 */
package com.fenberix.im.sdk.lib.utils;

import android.os.Environment;

public class SDCardUtils {

    public static boolean isExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
