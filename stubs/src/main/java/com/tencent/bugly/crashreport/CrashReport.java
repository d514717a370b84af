/* Stand-in for Tencent Bugly crash reporting: it keeps the settings; it sends nothing. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static UserStrategy strategy;

    public static class UserStrategy {
        public String appChannel;
        public String appVersion;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
            appChannel = channel;
        }

        public void setAppVersion(String version) {
            appVersion = version;
        }
    }

    /**
     * Ignores id and debug; Bugly itself starts crash capture here.
     */
    public static void initCrashReport(Context context, String id, boolean debug, UserStrategy userStrategy) {
        strategy = userStrategy;
    }
}
