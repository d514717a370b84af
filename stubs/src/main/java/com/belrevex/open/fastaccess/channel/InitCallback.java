/* Stand-in for the channel aggregator SDK (fastaccess): the game's init result callback. */
package com.belrevex.open.fastaccess.channel;

public interface InitCallback {
    void onInitSuccess(String result);

    void onInitFail(String result);
}
