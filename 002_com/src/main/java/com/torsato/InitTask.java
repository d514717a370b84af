/*
 * Initializes the SDK for an activity. It runs the before-init hook, stores the activity, parsed
 * app id and key, and landscape flag in the shared caches, then loads config. When the channel is
 * disabled or the init gate reports init done, it reports success and runs the after-init hook
 * itself. Otherwise it runs the before-channel-init hook and leaves init to the channel SDK.
 */
package com.torsato;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.torsato.cache.AppInfoHolder;
import com.torsato.cache.HeroCore;
import com.torsato.cache.InitGate;
import com.torsato.cache.ParamUtils;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;

class InitTask implements Runnable {
    final TorsaTo sdk;
    final Activity activity;
    final String appId;
    final String appKey;

    InitTask(TorsaTo sdk, Activity activity, String appId, String appKey) {
        this.sdk = sdk;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        // A null activity only logs: no hook or listener runs, so the caller gets no result.
        if (activity == null) {
            Log.d("frameLib.TorsaTo", "init but activity is null error");
        } else {
            PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_INIT, activity);
            HeroCore.getInstance().attachActivity(activity);
            AppInfoHolder.getInstance().setAppId(ParamUtils.parseAppId(appId));
            AppInfoHolder.getInstance().setAppKey(ParamUtils.parseAppKey(appKey));
            HeroCore.getInstance().setLandscape(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            HeroCore.getInstance().initConfig(activity);
            // Skip the channel init when the channel is disabled or already initialized
            if (HeroCore.getInstance().isChannelDisabled() || InitGate.getInstance().isInitialized()) {
                if (sdk.getInitListener() != null) {
                    sdk.getInitListener().onSuccess();
                }

                // The hook receives the activity stored in HeroCore, which is the one attached
                // above.
                PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_INIT, HeroCore.getInstance().getActivity(), PluginStatus.INIT_SUCCESS);
                return;
            }

            PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_CHANNEL_INIT, activity);
            sdk.channel.getSdk().init(activity);
        }
    }
}
