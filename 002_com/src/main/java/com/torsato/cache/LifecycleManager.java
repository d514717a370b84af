package com.torsato.cache;

import android.app.Activity;
import android.util.Log;

import com.torsato.base.ILifecycleBase;

/** Hands the game activity's lifecycle to the channel's lifecycle adapter. */
public class LifecycleManager {
    private static final LifecycleManager instance = new LifecycleManager();
    private ILifecycleBase lifecycle;
    private Activity activity;

    public static LifecycleManager getInstance() {
        return instance;
    }

    public void onCreate(ILifecycleBase channelLifecycle, Activity activity) {
        this.lifecycle = channelLifecycle;
        this.activity = activity;
        channelLifecycle.onCreate(activity);
    }

    /** The game leaves: the channel's pages of this activity stop. */
    public void onExit() {
        Log.d("frameLib.lifecycle", "onExit");
        if (lifecycle != null) {
            lifecycle.onStop(activity);
        }
    }
}
