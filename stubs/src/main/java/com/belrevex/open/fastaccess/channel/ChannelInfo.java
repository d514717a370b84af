/* Stand-in for the channel aggregator SDK (fastaccess): the channel part of the build info. */
package com.belrevex.open.fastaccess.channel;

public class ChannelInfo {
    private final String channel;
    private final Integer productId;
    private final String extendInfo;

    public ChannelInfo(String channel, Integer productId, String extendInfo) {
        this.channel = channel;
        this.productId = productId;
        this.extendInfo = extendInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getExtendInfo() {
        return extendInfo;
    }
}
