/*
 * Stand-in for the Cocos2d-x engine's helper: only the process end that the parts call.
 */
package org.cocos2dx.lib;

import stubs.EngineLog;

public class Cocos2dxHelper {
    public static void terminateProcess() {
        EngineLog.received("Cocos2dxHelper.terminateProcess()");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
