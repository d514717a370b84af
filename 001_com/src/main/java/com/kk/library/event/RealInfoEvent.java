/*
 * Carries one integer result for an anti-addiction query to RealInfoHandler;
 * onRealInfoQueryResults names the value 0.
 */
package com.kk.library.event;

/**
 * <p>描述：防沉迷事件</p>
 */

public final class RealInfoEvent implements Event {

    public static final int onRealInfoQueryResults = 0;

    public int result;


    public RealInfoEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
