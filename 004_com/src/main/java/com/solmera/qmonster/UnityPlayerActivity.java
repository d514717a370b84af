package com.solmera.qmonster;

/**
 * Empty subclass: all behaviour comes from UnityPlayerNativeActivity.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
}
