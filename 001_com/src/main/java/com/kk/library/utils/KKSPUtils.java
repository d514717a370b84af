package com.kk.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The KK SDK's stored values (current user, saved accounts, real-name data), in one
 * SharedPreferences file; {@link #init} runs at SDK init.
 */
public class KKSPUtils {
    private static final KKSPUtils INSTANCE = new KKSPUtils();
    private SharedPreferences sp;

    public static KKSPUtils getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.sp = context.getApplicationContext().getSharedPreferences("kk_library", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
