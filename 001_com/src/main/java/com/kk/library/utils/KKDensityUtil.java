/*
 * Converts dp to pixels, rounding: 10dp at density 1.5 gives 15.
 */
package com.kk.library.utils;

import android.content.res.Resources;

public class KKDensityUtil {
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
