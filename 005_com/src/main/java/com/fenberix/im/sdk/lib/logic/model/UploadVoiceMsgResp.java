/*
 * Voice upload result, set through two setters; the class has no getters, and result is 0 until
 * set.
 */
package com.fenberix.im.sdk.lib.logic.model;

/**
 * 语音上传结果：result 0 成功（带文件地址），1 失败
 */
public class UploadVoiceMsgResp {
    private int result;
    private String uploadFileUrl;

    public void setResult(int result) {
        this.result = result;
    }

    public void setUploadFileUrl(String uploadFileUrl) {
        this.uploadFileUrl = uploadFileUrl;
    }
}
