package com.solmera.qmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.DeviceScreen;
import stubs.EngineLog;

/** The README start: the launcher of the manifest, its first screen and what the engine got. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void start() throws Exception {
        EngineLog.clear();
        AndquitActivity activity = Robolectric.buildActivity(AndquitActivity.class).setup().get();
        System.out.println("engine received: " + EngineLog.calls());
        DeviceScreen.save(activity, new File("target/start.png"));
        // The Unity player runs this activity; the script has sent nothing yet.
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals(0, EngineLog.calls().size());
        assertEquals("初始化完成", ShadowToast.getTextOfLatestToast());
    }
}
