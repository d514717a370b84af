/*
 * Stand-in for the Facebook SDK (sign-in, sharing, app events): no Facebook here. Its start keeps
 * the application context.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
