package com.fenberix.imsdk.media.voice;

/**
 * 电话状态：RINGOFF 空闲，RINGING 来电，OFFHOOK 通话中
 */
public enum TelephonyStateEnum {
    RINGOFF, RINGING, OFFHOOK
}
