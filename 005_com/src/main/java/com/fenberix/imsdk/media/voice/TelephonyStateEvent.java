/*
 * Carries one phone state as an event; the state is set once in the constructor and read through
 * its getter.
 */
package com.fenberix.imsdk.media.voice;

/**
 * 电话状态变化（EventBus 事件）
 */
public class TelephonyStateEvent {
    private final TelephonyStateEnum telephonyStateEnum;

    public TelephonyStateEvent(TelephonyStateEnum telephonyStateEnum) {
        this.telephonyStateEnum = telephonyStateEnum;
    }

    public TelephonyStateEnum getTelephonyStateEnum() {
        return telephonyStateEnum;
    }
}
