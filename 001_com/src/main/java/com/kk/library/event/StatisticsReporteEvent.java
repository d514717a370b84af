/*
 * Holds the outcome of a statistics report. StatisticsReportenHandler matches result against
 * SUCCESS (0) or FAILED (2), and code and reason describe a failure. Only code has a setter, and
 * reason may be null.
 */
package com.kk.library.event;

import android.support.annotation.Nullable;

public final class StatisticsReporteEvent implements Event {


    /**
     * 成功
     */
    public static final int SUCCESS = 0;
    /**
     * 失败
     */
    public static final int FAILED = 2;

    public int result;
    public int code;
    public String reason;

    public StatisticsReporteEvent(int result, int code, @Nullable String reason) {
        this.result = result;
        this.reason = reason;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public int getResult() {
        return result;
    }
}
