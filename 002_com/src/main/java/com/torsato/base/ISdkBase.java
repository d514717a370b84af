package com.torsato.base;

import android.app.Activity;

/** A channel adapter's SDK side; the adapter reports through TorsaTo's listeners. */
public interface ISdkBase {
    boolean callExtendApi(Activity activity, int apiId);

    void exit(Activity activity);

    String getChannelVersion();

    void init(Activity activity);

    boolean isChannelHasExitDialog();
}
