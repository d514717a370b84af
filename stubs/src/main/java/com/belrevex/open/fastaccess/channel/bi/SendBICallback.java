/* Stand-in for the channel aggregator SDK (fastaccess): the BI send result. */
package com.belrevex.open.fastaccess.channel.bi;

public interface SendBICallback {
    void onResult(String result);
}
