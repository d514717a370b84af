/*
 * Immutable pair of a business code and its result; MessageEventSource routes each event by the
 * code alone.
 */
package com.fenberix.im.sdk.lib.event;

/**
 * SDK 事件：业务码与结果
 */
public class MessageEvent {
    private final int bCode;
    private final RespInfo message;

    public MessageEvent(int bCode, RespInfo message) {
        this.bCode = bCode;
        this.message = message;
    }

    public int getbCode() {
        return bCode;
    }

    public RespInfo getMessage() {
        return message;
    }
}
