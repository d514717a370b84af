package com.kk.library.event.handler;

/**
 * <p>描述：只需订阅处理一次事件的处理器</p>
 *
 */
public interface OnceEventHandler extends EventHandler {
}
