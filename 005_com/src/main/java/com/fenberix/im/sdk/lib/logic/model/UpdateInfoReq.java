/*
 * Request wrapper that carries one update-check payload in the field xUpdateInfo.
 */
package com.fenberix.im.sdk.lib.logic.model;

public class UpdateInfoReq {
    private UpdateDownInfo xUpdateInfo;

    public void setxUpdateInfo(UpdateDownInfo xUpdateInfo) {
        this.xUpdateInfo = xUpdateInfo;
    }
}
