/*
 * Gson fills it by field name, so the reply's keys must be cmd and OBJ.
 */
package com.fenberix.im.sdk.lib.logic.model;

/**
 * 更新服务器的应答
 */
public class JsonUpdateInfoRespObj {
    private int cmd;
    private UpdateInfoResp OBJ;

    public UpdateInfoResp getOBJ() {
        return OBJ;
    }
}
