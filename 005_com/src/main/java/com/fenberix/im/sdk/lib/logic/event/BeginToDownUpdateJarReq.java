/*
 * Mutable event carrying the download details; the info is null until setUpdateDownReturnInfo is
 * called, as no constructor takes it.
 */
package com.fenberix.im.sdk.lib.logic.event;

import com.fenberix.im.sdk.lib.logic.model.UpdateDownReturnInfo;

/**
 * 开始下载升级包事件
 */
public class BeginToDownUpdateJarReq {
    private UpdateDownReturnInfo updateDownReturnInfo;

    public UpdateDownReturnInfo getUpdateDownReturnInfo() {
        return updateDownReturnInfo;
    }

    public void setUpdateDownReturnInfo(UpdateDownReturnInfo updateDownReturnInfo) {
        this.updateDownReturnInfo = updateDownReturnInfo;
    }
}
