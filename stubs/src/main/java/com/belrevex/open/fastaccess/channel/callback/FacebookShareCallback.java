/* Stand-in for the channel aggregator SDK (fastaccess): a Facebook share result. */
package com.belrevex.open.fastaccess.channel.callback;

public interface FacebookShareCallback {
    void onSuccess(String message);

    void onCancel();

    void onError(String message);
}
