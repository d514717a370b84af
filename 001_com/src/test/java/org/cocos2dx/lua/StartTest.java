/*
 * Robolectric start-up check: the application object is CTApplication. Launching AppActivity
 * through Game.start sends a successful init status as the engine's first call, sets the SDK's
 * init flag and leaves the activity in AppActivity.appContext. A screenshot of the start screen is
 * saved under target.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.DeviceScreen;
import stubs.EngineLog;

/** The README start: CTApplication and the launcher AppActivity; the SDK init reaches the engine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CTApplication);
        AppActivity activity = Game.start();
        System.out.println("engine received: " + EngineLog.calls());
        DeviceScreen.save(activity, new File("target/start.png"));
        // Status 1 with true is the success form of the 2 with false that a missing app key gives
        // in LoginTest.
        assertEquals("setCCBelrevexSDKInitStatus(1, , true)", EngineLog.calls().get(0));
        assertTrue(BelrevexSDK.SDKInitStatus());
        assertEquals(AppActivity.appContext, activity);
    }
}
