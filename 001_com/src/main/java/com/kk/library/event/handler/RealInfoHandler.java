/*
 * Forwards each RealInfoEvent's result unchanged to the subclass's onRealInfoQueryResults.
 * Whatever the value, 0 or otherwise, the same callback receives it.
 */
package com.kk.library.event.handler;

import com.kk.library.event.Handle;
import com.kk.library.event.RealInfoEvent;

public abstract class RealInfoHandler implements OnceEventHandler {

    @Handle(RealInfoEvent.class)
    private void onRealInfoSuccess(RealInfoEvent event) {
        if (event.getResult() != RealInfoEvent.onRealInfoQueryResults) {
            onRealInfoQueryResults(event.getResult());
        } else {
            onRealInfoQueryResults(event.getResult());
        }
    }

    /**
     * 防沉迷回调
     *
     */
    public abstract void onRealInfoQueryResults(int result);
}
