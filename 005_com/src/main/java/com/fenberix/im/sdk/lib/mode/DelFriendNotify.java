/*
 * Single-field, read-only notice; openId stays null until assigned, because there is no setter.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 被好友删除的通知
 */
public class DelFriendNotify {
    private String openId;

    public String getOpenId() {
        return openId;
    }
}
