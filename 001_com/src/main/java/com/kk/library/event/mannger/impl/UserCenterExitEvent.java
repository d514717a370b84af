/*
 * Wraps one integer result code as an Event; SUCCESS is 0, and the public field can still be
 * changed after construction.
 */
package com.kk.library.event.mannger.impl;

import com.kk.library.event.Event;

public final class UserCenterExitEvent implements Event {
    public static final int SUCCESS = 0;

    public int result;

    public UserCenterExitEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
