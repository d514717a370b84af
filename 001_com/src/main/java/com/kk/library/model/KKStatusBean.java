package com.kk.library.model;

/**
 * The "status" object of a KK server answer: code 1 is success, message is shown to the user.
 */
public class KKStatusBean {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
