/*
 * Plain data holder for a friend-add confirmation: who asked, the operation id, a greeting and
 * whether the user confirmed, with one getter and setter per field and no checks on any value.
 */
package com.fenberix.im.sdk.lib.json;

/**
 * 好友添加确认消息实体(FriendAffirmNotify)
 */
public class OperationAddAffirmInfo{
    /** 操作添加者 openid */
    private String openid;
    /** 操作ID */
    private Long Operationid ;
    /** 问候语 */
    private String greet ;
    /** 用户是否确认 */
    private byte affirm ;

    public String getOpenid() {
        return openid;
    }
    public void setOpenid(String openid) {
        this.openid = openid;
    }
    public Long getOperationid() {
        return Operationid;
    }
    public void setOperationid(Long operationid) {
        Operationid = operationid;
    }
    public String getGreet() {
        return greet;
    }
    public void setGreet(String greet) {
        this.greet = greet;
    }
    /**
     * affirm is a primitive byte, so an unset value reads as 0, while getOperationid returns null
     * until set because Operationid is a boxed Long.
     */
    public byte getAffirm() {
        return affirm;
    }
    public void setAffirm(byte affirm) {
        this.affirm = affirm;
    }

}
