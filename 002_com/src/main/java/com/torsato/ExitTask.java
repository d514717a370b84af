/*
 * Performs an app exit and always notifies the lifecycle manager first. When the channel is
 * disabled or its login is skipped, it reports success straight to the exit listener, if one is
 * set. Otherwise it runs the before-exit hook and leaves the exit to the channel SDK.
 */
package com.torsato;

import android.app.Activity;

import com.torsato.cache.HeroCore;
import com.torsato.cache.LifecycleManager;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginUtils;

class ExitTask implements Runnable {
    final TorsaTo sdk;
    final Activity activity;

    ExitTask(TorsaTo sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        LifecycleManager.getInstance().onExit();
        if (HeroCore.getInstance().isChannelDisabled() || HeroCore.getInstance().isChannelLoginSkipped()) {
            if (sdk.getExitListener() != null) {
                sdk.getExitListener().onSuccess();
            }
        } else {
            PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_EXIT, activity);
            sdk.channel.getSdk().exit(activity);
        }
    }
}
