/*
 * Process-wide registry mapping business codes to listener lists; registration and lookup share
 * one lock.
 */
package com.fenberix.im.sdk.lib.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件分发：按业务码登记监听者，事件只发给登记了该码的监听者（同一监听者只登记一次）
 */
public class MessageEventSource {

    private static final MessageEventSource singleton = new MessageEventSource();

    private final Map<Integer, List<MessageEventListener>> listeners = new HashMap<Integer, List<MessageEventListener>>();

    public static MessageEventSource getSingleton() {
        return singleton;
    }

    public synchronized void addLinstener(int code, MessageEventListener listener) {
        List<MessageEventListener> list = listeners.get(code);
        if (list == null) {
            list = new ArrayList<MessageEventListener>();
            listeners.put(code, list);
        }
        // Duplicates are judged by equals, so re-adding the same listener has no effect.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void notifyMessageEvent(MessageEvent event) {
        List<MessageEventListener> list;
        synchronized (this) {
            List<MessageEventListener> registered = listeners.get(event.getbCode());
            if (registered == null) {
                return;
            }
            // Copied under the lock and called outside it, so a listener may register others
            // during dispatch without a concurrent-modification error; those take effect from the
            // next event. Listeners run on the caller's thread, in registration order.
            list = new ArrayList<MessageEventListener>(registered);
        }
        for (MessageEventListener listener : list) {
            listener.handleMessageEvent(event);
        }
    }
}
