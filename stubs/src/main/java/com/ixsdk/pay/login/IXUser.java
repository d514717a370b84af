/*
 * Stand-in for the Xingyun SDK's signed-in user: the channel account and the SDK's token, time
 * and signature that the game hands on to its server.
 */
package com.ixsdk.pay.login;

public class IXUser {
    private final String channelUserId;
    private final String channelUserName;
    private final String ixToken;
    private final String payChannel;
    private final String ixTime;
    private final String ixSign;

    public IXUser(String channelUserId, String channelUserName, String ixToken, String payChannel,
            String ixTime, String ixSign) {
        this.channelUserId = channelUserId;
        this.channelUserName = channelUserName;
        this.ixToken = ixToken;
        this.payChannel = payChannel;
        this.ixTime = ixTime;
        this.ixSign = ixSign;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public String getIXToken() {
        return ixToken;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getIXTime() {
        return ixTime;
    }

    public String getIXSign() {
        return ixSign;
    }
}
