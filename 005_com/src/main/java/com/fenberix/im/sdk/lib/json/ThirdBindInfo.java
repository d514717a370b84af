/*
 * Bind lookup result: id and nickname can only be read here, result and msg only set; the boxed id
 * may be null.
 */
package com.fenberix.im.sdk.lib.json;

/**
 * 第三方账号绑定查询结果
 */
public class ThirdBindInfo {
    private Long fenberixId;
    private String nickname;
    private int result;
    private String msg;

    public Long getFenberixId() {
        return fenberixId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
