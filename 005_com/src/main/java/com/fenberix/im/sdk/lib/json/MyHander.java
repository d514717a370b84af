package com.fenberix.im.sdk.lib.json;

/**
 * EventBus 事件：让桥接层在主线程创建 Handler
 */
public class MyHander {
}
