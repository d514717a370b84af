/* Stand-in for the Baidu game SDK's activity analytics: it counts the game's visible time only. */
package com.baidu.gamesdk;

import android.app.Activity;
import android.os.SystemClock;

public class ActivityAnalytics {
    private long resumedAt;
    private long visibleMillis;

    public ActivityAnalytics(Activity activity) {
    }

    public void onResume() {
        resumedAt = SystemClock.uptimeMillis();
    }

    public void onPause() {
        if (resumedAt > 0) {
            visibleMillis += SystemClock.uptimeMillis() - resumedAt;
            resumedAt = 0;
        }
    }
}
