/*
 * Presence record; state reads 0, offline, when it was never set.
 */
package com.fenberix.im.sdk.lib.json;

/**
 * 好友在线状态：1 在线，0 离线
 */
public class UserOnLineState {
    private String openId;
    private int state;

    public String getOpenId() {
        return openId;
    }

    public int getState() {
        return state;
    }
}
