/*
 * Stand-in for the Unity engine's player: it keeps the current activity and shows each message
 * that the Java side sends to a Unity game object.
 */
package com.unity3d.player;

import android.app.Activity;

import stubs.EngineLog;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        EngineLog.received("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
