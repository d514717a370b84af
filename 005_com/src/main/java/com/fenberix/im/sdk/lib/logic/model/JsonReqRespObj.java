/*
 * Request body that Gson serializes for the version check; its fields can be set but not read
 * here.
 */
package com.fenberix.im.sdk.lib.logic.model;

/**
 * 发往更新服务器的请求：命令号与内容
 */
public class JsonReqRespObj {
    private int cmd;
    private Object obj;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
