/*
 * Keeps a list of handlers and, on dispatch, calls each handler's matching annotated methods by
 * reflection. Registration and removal lock the manager. Dispatch copies the list under the same
 * lock and then calls handlers outside it, so a handler may register or unregister during dispatch
 * without a ConcurrentModificationException.
 */
package com.kk.library.event.mannger.impl;

import com.kk.library.event.Event;
import com.kk.library.event.Handle;
import com.kk.library.event.handler.EventHandler;
import com.kk.library.event.handler.OnceEventHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands each event to the registered handlers' methods marked {@code @Handle(event type)}, private
 * ones in the handler's base classes included. A {@link OnceEventHandler} is dropped once it has
 * handled an event.
 */
public class EventManagerImpl implements EventManager {
    private final List<EventHandler> handlers = new ArrayList<>();

    @Override
    public synchronized void registerEventHandler(EventHandler handler) {
        // A handler already present by equals is ignored, so a handler registered twice still runs
        // once per event.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public synchronized void unRegisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    @Override
    public <T extends Event> void dispatchEvent(T event) {
        List<EventHandler> targets;
        synchronized (this) {
            targets = new ArrayList<>(handlers);
        }
        for (EventHandler handler : targets) {
            boolean handled = false;
            // Walks up to but not including Object, so annotated methods in base classes also run;
            // a handler with several matching methods has each of them invoked.
            for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Handle handle = m.getAnnotation(Handle.class);
                    if (handle != null && handle.value().isInstance(event)) {
                        try {
                            m.setAccessible(true);
                            m.invoke(handler, event);
                        } catch (ReflectiveOperationException e) {
                            // A handler's own exception arrives wrapped in
                            // InvocationTargetException, and this throw ends the dispatch, so the
                            // remaining handlers do not get the event.
                            throw new IllegalStateException(m.toString(), e);
                        }
                        handled = true;
                    }
                }
            }
            if (handled && handler instanceof OnceEventHandler) {
                unRegisterEventHandler(handler);
            }
        }
    }
}
