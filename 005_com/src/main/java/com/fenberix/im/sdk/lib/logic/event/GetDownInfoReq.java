/*
 * Mutable event wrapping the version-check request object, which is null until setJsonReqRespObj
 * runs.
 */
package com.fenberix.im.sdk.lib.logic.event;

import com.fenberix.im.sdk.lib.logic.model.JsonReqRespObj;

/**
 * 版本检查请求事件
 */
public class GetDownInfoReq {
    private JsonReqRespObj jsonReqRespObj;

    public JsonReqRespObj getJsonReqRespObj() {
        return jsonReqRespObj;
    }

    public void setJsonReqRespObj(JsonReqRespObj jsonReqRespObj) {
        this.jsonReqRespObj = jsonReqRespObj;
    }
}
