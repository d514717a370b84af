/*
 * Process-wide holder for the SDK's event manager and a Handler on the main looper.
 * KKGameSdkPlatform reaches both through getInstance. The instance exists only after
 * controllerInit runs. Before that, getInstance logs an error and returns null.
 */
package com.kk.library;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kk.library.event.mannger.impl.EventManager;
import com.kk.library.event.mannger.impl.EventManagerImpl;

public class KKGameSdkController {

    public EventManager eventManager = new EventManagerImpl();
    /**
     * Because this Handler is bound to the main looper, tasks posted from any thread run on the UI
     * thread.
     */
    public Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public static KKGameSdkController instance;

    public static void controllerInit() {
        // Each call builds a new instance with a fresh EventManagerImpl, so handlers registered on
        // the previous event manager are no longer reached.
        instance = new KKGameSdkController();
    }

    public static void preInit(Application application) {

    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public static KKGameSdkController getInstance() {
        if(instance == null) {
            Log.e("KKGameSdkController", "Cannot get KKGameSdkController instance.");
        }
        return instance;
    }

    public void post2MainThread(Runnable task) {
        mainThreadHandler.post(task);
    }

    public void post2MainThreadDelayed(Runnable task, long delayedMillis) {
        mainThreadHandler.postDelayed(task, delayedMillis);
    }
}
