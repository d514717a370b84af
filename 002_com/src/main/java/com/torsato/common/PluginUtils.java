package com.torsato.common;

import android.util.Log;

import java.util.Arrays;

/**
 * Calls the plugins at each point of the flows. This build ships no plugin, so each point is only
 * logged.
 */
public class PluginUtils {
    private static final PluginUtils instance = new PluginUtils();

    public static PluginUtils getInstance() {
        return instance;
    }

    public void invokePlugin(PluginNode node, Object... args) {
        Log.d("frameLib.plugin", node + " " + Arrays.toString(args));
    }
}
