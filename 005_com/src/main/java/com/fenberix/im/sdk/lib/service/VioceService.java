/*
 * Android service that, while it exists, turns call state changes into TelephonyStateEvent posts
 * on the default EventBus. It registers its listener with TelephonyManager in onCreate and
 * unregisters it with LISTEN_NONE in onDestroy, so events flow only between those two calls. It
 * offers no binding, so clients can only start it.
 */
package com.fenberix.im.sdk.lib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fenberix.imsdk.media.voice.TelephonyStateEnum;
import com.fenberix.imsdk.media.voice.TelephonyStateEvent;

import de.greenrobot.event.EventBus;

/**
 * 登录后启动的语音服务（extra "fenberixId" 为登录用户的 IM id）：
 * 监听电话状态，以 TelephonyStateEvent 发出，来电或通话时语音播放随之停止。
 */
public class VioceService extends Service {

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing maps to RINGING and off-hook to OFFHOOK; every other state, idle included,
            // maps to RINGOFF.
            TelephonyStateEnum stateEnum = state == TelephonyManager.CALL_STATE_RINGING ? TelephonyStateEnum.RINGING
                    : state == TelephonyManager.CALL_STATE_OFFHOOK ? TelephonyStateEnum.OFFHOOK : TelephonyStateEnum.RINGOFF;
            EventBus.getDefault().post(new TelephonyStateEvent(stateEnum));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the system kills the service, it is not recreated until it is started
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
                PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
