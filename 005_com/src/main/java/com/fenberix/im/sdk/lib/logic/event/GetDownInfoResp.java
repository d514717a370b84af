/*
 * Version-check outcome posted by HttpUpdateInfoPostRequest; there the parsed reply is null on
 * every failure path and result holds one of the ImConstants result codes.
 */
package com.fenberix.im.sdk.lib.logic.event;

import com.fenberix.im.sdk.lib.logic.model.JsonUpdateInfoRespObj;

/**
 * 版本检查结果事件
 */
public class GetDownInfoResp {
    private Long result;
    private String msg;
    private JsonUpdateInfoRespObj jsonUpdateInfoRespObj;

    public GetDownInfoResp(Long result, String msg, JsonUpdateInfoRespObj jsonUpdateInfoRespObj) {
        this.result = result;
        this.msg = msg;
        this.jsonUpdateInfoRespObj = jsonUpdateInfoRespObj;
    }

    public Long getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public JsonUpdateInfoRespObj getJsonUpdateInfoRespObj() {
        return jsonUpdateInfoRespObj;
    }

    @Override
    public String toString() {
        // Omits the parsed reply, so logs show only code and message.
        return "GetDownInfoResp [result=" + result + ", msg=" + msg + "]";
    }
}
