/*
 * Stand-in for the Lebian update SDK: there is no update server here. The version on offer is the
 * application meta-data lebian_offered_version (a versionCode; none when absent). A query answers
 * UPDATE while that is newer than the app's versionCode and the version last downloaded, else
 * NO_UPDATE; a full-resource download takes the offered version (kept in the app's preferences).
 */
package com.excelliance.lbsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LebianSdk {
    private static final int NO_UPDATE = 0;
    private static final int UPDATE = 1;

    public static void queryUpdate(Context context, final IQueryUpdateCallback callback, Object extra) {
        final int result = offered(context) > installed(context) ? UPDATE : NO_UPDATE;
        new Handler(Looper.getMainLooper()).post(() -> callback.onUpdateResult(result));
    }

    public static void downloadFullRes(Context context) {
        int offered = offered(context);
        if (offered > installed(context)) {
            prefs(context).edit().putInt("version", offered).apply();
        }
    }

    private static int offered(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? 0 : meta.getInt("lebian_offered_version");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static int installed(Context context) {
        try {
            int app = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return Math.max(app, prefs(context).getInt("version", 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lebian", Context.MODE_PRIVATE);
    }
}
