package com.torsato.bean;

import org.json.JSONObject;

/** The framework server's init answer; a dialog or notice type of -1 means none. */
public class InitResponse {
    private final JSONObject data;

    public InitResponse(JSONObject data) {
        this.data = data;
    }

    public String getChannelParams() {
        return data.optString("channelParams");
    }

    public String getPayParams() {
        return data.optString("payParams");
    }

    public String getLoginParams() {
        return data.optString("loginParams");
    }

    public String getLogParams() {
        return data.optString("logParams");
    }

    public String getExtraParams() {
        return data.optString("extraParams");
    }

    public String getReportParams() {
        return data.optString("reportParams");
    }

    public boolean isPostInitEnabled() {
        return data.optBoolean("postInit");
    }

    public int getDialogType() {
        return data.optInt("dialogType", -1);
    }

    public String getDialogTitle() {
        return data.optString("dialogTitle");
    }

    public String getDialogContent() {
        return data.optString("dialogContent");
    }

    public int getNoticeType() {
        return data.optInt("noticeType", -1);
    }

    public String getNoticeContent() {
        return data.optString("noticeContent");
    }

    public String getNoticeExtra() {
        return data.optString("noticeExtra");
    }
}
