/*
 * Logs out. When the channel is enabled and its login is not skipped, it runs the before-logout
 * hook and leaves logout to the channel's user object. Otherwise it reports success to the logout
 * listener, if set, and runs the after-logout hook with a success status itself.
 */
package com.torsato;

import android.app.Activity;

import com.torsato.cache.HeroCore;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;

class LogoutTask implements Runnable {
    final TorsaTo sdk;
    final Activity activity;

    LogoutTask(TorsaTo sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!HeroCore.getInstance().isChannelDisabled() && !HeroCore.getInstance().isChannelLoginSkipped()) {
            PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_LOGOUT, activity);
            sdk.channel.getUser().logout(activity);
        } else {
            if (sdk.getLogoutListener() != null) {
                sdk.getLogoutListener().onSuccess();
            }

            PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_LOGOUT, activity, PluginStatus.LOGOUT_SUCCESS);
        }
    }
}
