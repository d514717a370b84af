/*
 * System push message; os_id can be set but never read back, while the other four fields each have
 * a getter and a setter.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 系统推送消息
 */
public class OSMessageInfo {
    private int os_id;
    private String os_msg;
    /**
     * Time is a long, and scope and type are ints; this class checks none of them.
     */
    private long os_time;
    private int os_scope;
    private int os_msgType;

    public void setOs_id(int os_id) {
        this.os_id = os_id;
    }

    public String getOs_msg() {
        return os_msg;
    }

    public void setOs_msg(String os_msg) {
        this.os_msg = os_msg;
    }

    public long getOs_time() {
        return os_time;
    }

    public void setOs_time(long os_time) {
        this.os_time = os_time;
    }

    public int getOs_scope() {
        return os_scope;
    }

    public void setOs_scope(int os_scope) {
        this.os_scope = os_scope;
    }

    public int getOs_msgType() {
        return os_msgType;
    }

    public void setOs_msgType(int os_msgType) {
        this.os_msgType = os_msgType;
    }
}
