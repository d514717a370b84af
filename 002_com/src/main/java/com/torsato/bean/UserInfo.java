package com.torsato.bean;

import java.io.Serializable;

/** A logged-in user: token is the framework server's, channelToken the channel's. */
public class UserInfo implements Serializable {
    private String uid;
    private String username;
    private String token;
    private String channelToken;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }
}
