/*
 * Wraps a JsCallbackUtils so that running this Runnable passes that helper's callback script to
 * JsScriptExecutor, wherever the Runnable is posted.
 */
package com.torsato.common;

import com.torsato.cache.JsScriptExecutor;

/**
 * js 调用
 */
class JsCallbackRunnable implements Runnable {
    /**
     * JsCallbackUtils
     */
    final JsCallbackUtils callbackUtils;

    /**
     * JsCallbackRunnable 构造器
     * @param callbackUtils JsCallbackUtils
     */
    JsCallbackRunnable(JsCallbackUtils callbackUtils) {
        this.callbackUtils = callbackUtils;
    }

    /**
     * 执行js回调脚本
     */
    @Override
    public void run() {
        JsScriptExecutor.execute(this.callbackUtils.callback.getScript());
    }
}
