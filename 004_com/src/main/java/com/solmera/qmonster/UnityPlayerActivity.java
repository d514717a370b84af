/*
 * Unity native player activity with no added behaviour of its own.
 */
package com.solmera.qmonster;

import com.unity3d.player.UnityPlayerNativeActivity;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
}
