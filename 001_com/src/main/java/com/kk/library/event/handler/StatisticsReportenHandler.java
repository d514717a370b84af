/*
 * Maps a StatisticsReporteEvent to subclass callbacks. SUCCESS calls onStatisticsReportenSuccess,
 * FAILED passes the event's code and reason to onStatisticsReportenFailed, and any other result is
 * ignored. The dispatcher is private and marked @Handle, so it is reached only through that
 * annotation.
 */
package com.kk.library.event.handler;

import com.kk.library.event.Handle;
import com.kk.library.event.StatisticsReporteEvent;

public abstract class StatisticsReportenHandler implements OnceEventHandler {

    @Handle(StatisticsReporteEvent.class)
    private void onStatisticsReporteSuccess(StatisticsReporteEvent event) {
        switch (event.getResult()) {
            case StatisticsReporteEvent.SUCCESS:
                onStatisticsReportenSuccess();
                break;
            case StatisticsReporteEvent.FAILED:
                onStatisticsReportenFailed(event.getCode(), event.getReason());
                break;
        }
    }

    /**
     * 上报成功
     */
    public abstract void onStatisticsReportenSuccess();


    /**
     * 上报失败
     *
     * @param reason 失败理由
     */
    public abstract void onStatisticsReportenFailed(int code, String reason);
}
