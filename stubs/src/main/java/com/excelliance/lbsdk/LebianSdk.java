/*
 * Stand-in for the Lebian update SDK: there is no update server here, so a query always answers
 * NO_UPDATE and a full-resource download has nothing to fetch.
 */
package com.excelliance.lbsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LebianSdk {
    public static final int NO_UPDATE = 0;

    public static void queryUpdate(Context context, final IQueryUpdateCallback callback, Object extra) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onUpdateResult(NO_UPDATE));
    }

    public static void downloadFullRes(Context context) {
    }
}
