/* Stand-in for the channel aggregator SDK (fastaccess): a failure's code and message. */
package com.belrevex.open.fastaccess.channel;

public class ReturnValue {
    public final int code;
    public final String message;

    public ReturnValue(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
