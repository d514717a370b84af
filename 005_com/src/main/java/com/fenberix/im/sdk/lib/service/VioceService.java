package com.fenberix.im.sdk.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 登录后启动的语音服务，记住当前登录用户的 IM id（extra "fenberixId"）
 */
public class VioceService extends Service {

    private Long fenberixId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("fenberixId")) {
            fenberixId = intent.getLongExtra("fenberixId", 0L);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
