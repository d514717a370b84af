package com.valtaren.libs.entity;

/**
 * An account signed in on the Valtaren server. type: 1 guest, 2 registered account, 3 Facebook.
 */
public class RKUser {
    private final String uid;
    private final String token;
    private final int type;

    public RKUser(String uid, String token, int type) {
        this.uid = uid;
        this.token = token;
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }
}
