/*
 * Stand-in for the Xingyun SDK's exit listener: hasDialog tells the game to ask the player itself.
 */
package com.ixsdk.pay.app;

import android.app.Activity;

public interface IXExitListener {
    void onExit(Activity activity, boolean hasDialog);
}
