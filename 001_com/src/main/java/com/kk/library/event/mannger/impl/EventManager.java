/*
 * Declares the contract for an event hub: EventHandler objects can be registered and unregistered,
 * and dispatchEvent accepts any Event subtype, with routing left to implementations.
 */
package com.kk.library.event.mannger.impl;

import com.kk.library.event.Event;
import com.kk.library.event.handler.EventHandler;

public interface EventManager {

    /**
     * 注册事件处理器
     */
    void registerEventHandler(EventHandler handler);

    /**
     * 取消注册事件处理器
     */
    void unRegisterEventHandler(EventHandler handler);


    /*
     * 分发事件
     * @params event 事件定义
     */
    <T extends Event> void dispatchEvent(T event);
}
