/*
 * Short centered toast; a null context or message shows nothing, silently.
 */
package com.fenberix.im.sdk.lib.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class PromptManager {

    /** 屏幕中间的提示 */
    public static void showToastCenter(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        // Toast.makeText needs a thread with a Looper, so this must be called from one.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
