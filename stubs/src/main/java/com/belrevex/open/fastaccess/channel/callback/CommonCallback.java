/* Stand-in for the channel aggregator SDK (fastaccess): a special function's result. */
package com.belrevex.open.fastaccess.channel.callback;

public interface CommonCallback {
    void process(int functionCode, boolean isSuccess, Object... data);
}
