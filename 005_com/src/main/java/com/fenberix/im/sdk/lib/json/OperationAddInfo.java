/*
 * Primitive Operationid defaults to 0, while openid and greet default to null.
 */
package com.fenberix.im.sdk.lib.json;

/**
 * 添加好友请求的应答：对方 id 与问候语
 */
public class OperationAddInfo {
    private String openid;
    private long Operationid;
    private String greet;
}
