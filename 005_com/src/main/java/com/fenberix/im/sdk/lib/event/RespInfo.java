/*
 * Mutable result holder filled through setters; resultCode stays 0 and resultBody null until set,
 * and the body is untyped, so readers must cast.
 */
package com.fenberix.im.sdk.lib.event;

/**
 * 事件携带的结果：结果码（10001 成功 / 20001 失败）与结果内容
 */
public class RespInfo {
    private int resultCode;
    private Object resultBody;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Object getResultBody() {
        return resultBody;
    }

    public void setResultBody(Object resultBody) {
        this.resultBody = resultBody;
    }
}
