/*
 * Launches the app under Robolectric with native graphics and checks the start-up path. The
 * application must be an ExceptionApplacation with its callbackManager set, and MainActivity must
 * become UnityPlayer.currentActivity. The engine log must stay empty because launching alone sends
 * nothing to Unity. A screenshot of the started activity is saved under target.
 */
package com.alrivex.fmz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.unity3d.player.UnityPlayer;
import com.valtaren.libs.exception.ExceptionApplacation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.DeviceScreen;
import stubs.EngineLog;

/**
 * The README start: ExceptionApplacation and the launcher, the Unity host MainActivity. Unity gets
 * nothing before its script calls the SDKs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ExceptionApplacation);
        assertNotNull(((ExceptionApplacation) app).callbackManager);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Printing the engine calls shows what reached the engine if the emptiness check below
        // fails.
        System.out.println("engine received: " + EngineLog.calls());
        DeviceScreen.save(activity, new File("target/start.png"));
        assertEquals(activity, UnityPlayer.currentActivity);
        assertTrue(EngineLog.calls().isEmpty());
    }
}
