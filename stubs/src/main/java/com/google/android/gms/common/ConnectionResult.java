/*
 * Stand-in for Google Play services: why a connection failed, and the screen that resolves it.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Unlike Play services, it carries no error code, and startResolutionForResult runs the given
 * callback first and skips the hasResolution check.
 */
public class ConnectionResult {
    private final PendingIntent resolution;
    private final Runnable onResolution;

    public ConnectionResult(PendingIntent resolution, Runnable onResolution) {
        this.resolution = resolution;
        this.onResolution = onResolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        onResolution.run();
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
