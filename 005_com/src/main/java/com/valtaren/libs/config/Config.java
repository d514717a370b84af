package com.valtaren.libs.config;

import com.valtaren.libs.callback.RKSharCallback;

public class Config {
    /** Address of the account server, from the application's meta-data VALTAREN_SERVER. */
    public static String serverUrl;
    /** Screen orientation of the library's screens, as given to rkInit (Configuration.ORIENTATION_*). */
    public static int orientation;
    /** Told of the outcome of the current share. */
    public static RKSharCallback sharCallback;
}
