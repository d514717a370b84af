/* Stand-in for the channel aggregator SDK (fastaccess): a pay result callback. */
package com.belrevex.open.fastaccess.channel;

public interface PayCallback {
    void onSuccess(String result);

    void onFail(String result);
}
