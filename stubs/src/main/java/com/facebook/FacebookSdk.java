/*
 * Stand-in for the Facebook SDK (sign-in, sharing, app events): no Facebook here, so its start has
 * nothing to set up.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
