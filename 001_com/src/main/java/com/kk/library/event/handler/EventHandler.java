package com.kk.library.event.handler;

/**
 * <p>描述：事件处理客户端接入点</p>
 * 订立要处理的事件订阅规范<br>
 * <p>
 * 事件处理可分为一次性事件处理器和多次事件处理器。<br>
 * <p>
 */
public interface EventHandler {
}
