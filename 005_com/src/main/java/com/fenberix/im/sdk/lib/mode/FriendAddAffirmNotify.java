/*
 * Read-only reply notice; affirm is an int, so a value that was never assigned reads 0, which is
 * the refusal code.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 对方对好友请求的答复：affirm 0 拒绝，其他同意
 */
public class FriendAddAffirmNotify {
    private String openId;
    private int affirm;

    public String getOpenId() {
        return openId;
    }

    public int getAffirm() {
        return affirm;
    }
}
