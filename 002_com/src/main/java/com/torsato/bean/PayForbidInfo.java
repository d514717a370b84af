package com.torsato.bean;

/** A server gate on pay (forbidden, or limited) and the message the player sees. */
public class PayForbidInfo {
    private final boolean forbidden;
    private final String message;

    public PayForbidInfo(boolean forbidden, String message) {
        this.forbidden = forbidden;
        this.message = message;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public String getMessage() {
        return message;
    }
}
