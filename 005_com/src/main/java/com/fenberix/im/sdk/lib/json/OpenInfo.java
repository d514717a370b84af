package com.fenberix.im.sdk.lib.json;

/**
 * openid 与 IM id 的对应
 */
public class OpenInfo {
    private String o_id;
    private Long y_id;

    public String getO_id() {
        return o_id;
    }

    public Long getY_id() {
        return y_id;
    }
}
