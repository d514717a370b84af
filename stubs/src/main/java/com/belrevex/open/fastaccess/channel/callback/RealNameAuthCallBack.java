/* Stand-in for the channel aggregator SDK (fastaccess): the real-name query result. */
package com.belrevex.open.fastaccess.channel.callback;

public interface RealNameAuthCallBack {
    void onSuccess(Boolean isAdult, Integer age, String realName);

    void onFail(String errMsg);

    void notSupport();
}
