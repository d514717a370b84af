/*
 * Response wrapper whose single field holds the returned upgrade package details.
 */
package com.fenberix.im.sdk.lib.logic.model;

public class UpdateInfoResp {
    private UpdateDownReturnInfo xUpdateDown;

    public UpdateDownReturnInfo getxUpdateDown() {
        return xUpdateDown;
    }
}
