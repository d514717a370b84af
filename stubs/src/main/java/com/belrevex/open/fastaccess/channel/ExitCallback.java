/* Stand-in for the channel aggregator SDK (fastaccess): the exit callback. */
package com.belrevex.open.fastaccess.channel;

public interface ExitCallback {
    void onCustomExit(String str);

    void onExitSuccess(String str);
}
