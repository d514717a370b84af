package com.sy37sdk.core;

import java.util.HashMap;

/** Test access to the 37wan stand-in: a fresh state, billing set to paid, the floating window. */
public final class Sdk37 {
    public static void reset() {
        BelvaZo.paid = false;
        BelvaZo.getInstance().account = null;
        BelvaZo.getInstance().roleInfo = null;
    }

    public static void setPaid() {
        BelvaZo.paid = true;
    }

    public static void switchInFloatWindow() {
        BelvaZo.getInstance().switchAccount();
    }

    public static HashMap<String, String> roleInfo() {
        return BelvaZo.getInstance().roleInfo;
    }

    public static boolean floatWindowShown() {
        return BelvaZo.getInstance().floatWindowShown;
    }
}
