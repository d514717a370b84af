/*
 * Callback type registered per business code with MessageEventSource.
 */
package com.fenberix.im.sdk.lib.event;

public interface MessageEventListener {
    void handleMessageEvent(MessageEvent event);
}
