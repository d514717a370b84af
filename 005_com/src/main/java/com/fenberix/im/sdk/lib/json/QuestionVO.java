/*
 * Public mutable fields set once by the constructor; answerId is boxed and may be null, while
 * questionId cannot be.
 */
package com.fenberix.im.sdk.lib.json;

/**
 * 问答消息：回答内容、问题 id、回答 id
 */
public class QuestionVO {
    public String answer;
    public long questionId;
    public Long answerId;

    public QuestionVO(String answer, long questionId, Long answerId) {
        this.answer = answer;
        this.questionId = questionId;
        this.answerId = answerId;
    }
}
