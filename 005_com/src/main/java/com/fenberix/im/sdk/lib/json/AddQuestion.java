/*
 * Only a getter exists; the id reads 0 when never filled.
 */
package com.fenberix.im.sdk.lib.json;

/**
 * 提问成功应答：问题 id
 */
public class AddQuestion {
    private long questionId;

    public long getQuestionId() {
        return questionId;
    }
}
