/*
 * Immutable result event built by HttpUpdateDownLoadGetRequest, pairing the download outcome with
 * the very info object that was requested, so subscribers can tell which package it concerns.
 */
package com.fenberix.im.sdk.lib.logic.event;

import com.fenberix.im.sdk.lib.constant.DownLoadResultEnum;
import com.fenberix.im.sdk.lib.logic.model.UpdateDownReturnInfo;

/**
 * 升级包下载结果事件
 */
public class BeginToDownUpdateJarResp {
    private final DownLoadResultEnum msg;
    private final UpdateDownReturnInfo updateDownReturnInfo;

    public BeginToDownUpdateJarResp(DownLoadResultEnum msg, UpdateDownReturnInfo updateDownReturnInfo) {
        this.msg = msg;
        this.updateDownReturnInfo = updateDownReturnInfo;
    }

    public DownLoadResultEnum getMsg() {
        return msg;
    }

    public UpdateDownReturnInfo getUpdateDownReturnInfo() {
        return updateDownReturnInfo;
    }
}
